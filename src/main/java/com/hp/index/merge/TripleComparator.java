package com.hp.index.merge;

import com.hp.perf.core.util.Ordering;

public final class TripleComparator extends Ordering
{
  @Override
  public boolean compare(Object firstEntry, Object secondEntry)
  {
    // Orders TripleEntry objects by count; equal counts are not greater, so their order is left as it
    // is.
    TripleEntry first = (TripleEntry)firstEntry;
    TripleEntry second = (TripleEntry)secondEntry;
    long firstCount = first.count;
    long secondCount = second.count;
    // Compares rather than subtracts, so counts far apart such as Long.MIN_VALUE and 1 cannot
    // overflow.
    int countDifference = firstCount < secondCount ? -1 : firstCount == secondCount ? 0 : 1;

    return countDifference > 0;
  }
}
