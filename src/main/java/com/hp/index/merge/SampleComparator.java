/*
 * Ordering of cache Items by their describe(true) text, used by ResultList.freeze.
 */
package com.hp.index.merge;

import com.hp.jmeter.cache.Item;

public final class SampleComparator extends com.hp.perf.core.util.Ordering {
    public SampleComparator() { }

    @Override
    public boolean compare(Object o1, Object o2) {
        Item i1 = (Item)o1;
        Item i2 = (Item)o2;
        String an  = i1.describe(true);
        String bn = i2.describe(true);
        // Lexicographic String.compareTo; true only when the first text sorts strictly before the
        // second.
        return an.compareTo(bn) < 0;
    }
}
