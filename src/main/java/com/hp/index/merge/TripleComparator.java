package com.hp.index.merge;

import com.hp.perf.core.util.Ordering;

public final class TripleComparator extends Ordering
{
  @Override
  public boolean compare(Object firstEntry, Object secondEntry)
  {
    // Orders TripleEntry objects by time; equal times are not greater, so their order is left as it
    // is.
    TripleEntry firstTimed = (TripleEntry)firstEntry;
    TripleEntry secondTimed = (TripleEntry)secondEntry;
    long firstTime = firstTimed.time;
    long secondTime = secondTimed.time;
    int timeDifference = firstTime < secondTime ? -1 : firstTime == secondTime ? 0 : 1;

    return timeDifference > 0;
  }
}
