/*
 * Ordering over PairEntry objects by their count field.
 */
package com.hp.index.merge;

public final class EntryComparator extends com.hp.perf.core.util.Ordering {
    public EntryComparator() {
    }

    @Override
    public boolean compare(Object o1, Object o2) {
        PairEntry p1 = (PairEntry)o1;
        PairEntry p2 = (PairEntry)o2;
        // True only when the first count is strictly greater; equal counts give false.
        return p1.count > p2.count;
    }
}
