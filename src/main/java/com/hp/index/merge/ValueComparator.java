/*
 * Compares two Sample objects by value, returning true only when the left value is strictly
 * greater; ties return false.
 */
package com.hp.index.merge;

import com.hp.perf.core.util.Ordering;

public final class ValueComparator extends Ordering
{
    @Override
    public boolean compare(Object left, Object right)
    {
        Sample a = (Sample)left;
        Sample b = (Sample)right;
        long a0 = a.value;
        long b0 = b.value;
        return a0 > b0;
    }
}
