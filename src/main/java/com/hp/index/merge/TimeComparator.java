package com.hp.index.merge;

import com.hp.perf.core.util.Ordering;

public final class TimeComparator extends Ordering
{
  @Override
  public boolean compare(Object firstEntry, Object secondEntry)
  {
    // Orders TimedEntry objects by time; equal times are not greater, so their order is left as it
    // is.
    TimedEntry firstTimed = (TimedEntry)firstEntry;
    TimedEntry secondTimed = (TimedEntry)secondEntry;
    long firstTime = firstTimed.time;
    long secondTime = secondTimed.time;
    int timeDifference = firstTime < secondTime ? -1 : firstTime == secondTime ? 0 : 1;

    return timeDifference > 0;
  }
}
