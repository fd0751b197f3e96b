package com.hp.index.merge;

public final class EntryComparator extends com.hp.perf.core.util.Ordering {
    public EntryComparator() {
    }

    @Override
    public boolean compare(Object o1, Object o2) {
        IndexEntry p1 = (IndexEntry)o1;
        IndexEntry p2 = (IndexEntry)o2;
        return p1.offset > p2.offset;
    }
}
