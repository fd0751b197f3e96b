package com.hp.index.merge;

import com.hp.analysis.core.util.Ordering;

/**
 * Orders Delta entries by absolute value, so -7 ranks above 5; equal magnitudes are not greater.
 */
final class AbsValueComparator extends Ordering
{
  private AbsValueComparator()
  {
  }

  @Override
  public boolean isGreater(Object firstEntry, Object secondEntry)
  {
    Delta firstValue = (Delta)firstEntry;
    Delta secondValue = (Delta)secondEntry;
    long firstMove = Math.abs(firstValue.value);
    long secondMove = Math.abs(secondValue.value);
    int order = firstMove < secondMove ? -1 : firstMove == secondMove ? 0 : 1;

    return order > 0;
  }

  /**
   * The owner argument is not used.
   */
  AbsValueComparator(DeltaModel owner)
  {
    this();
  }
}
