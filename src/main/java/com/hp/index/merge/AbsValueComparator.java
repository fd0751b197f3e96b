package com.hp.index.merge;

import com.hp.perf.core.util.Ordering;

/**
 * Orders RowEntry entries by absolute value, so -7 ranks above 5; equal magnitudes are not greater.
 */
public final class AbsValueComparator extends Ordering
{
  public AbsValueComparator()
  {
  }

  @Override
  public boolean compare(Object firstEntry, Object secondEntry)
  {
    RowEntry firstValue = (RowEntry)firstEntry;
    RowEntry secondValue = (RowEntry)secondEntry;
    long firstMove = Math.abs(firstValue.cost);
    long secondMove = Math.abs(secondValue.cost);
    int order = firstMove < secondMove ? -1 : firstMove == secondMove ? 0 : 1;

    return order > 0;
  }

  /**
   * The owner argument is not used.
   */
  AbsValueComparator(MergedProcessor owner)
  {
    this();
  }
}
