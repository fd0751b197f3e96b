package com.hp.report.event;

import com.hp.report.Flags;

// hands the store's change on to another listener
public class DelegatingListener implements StoreListener
{
  private final StoreListener target;

  /**
   * target must be non-null, or every storeChanged call throws NullPointerException.
   */
  public DelegatingListener(StoreListener target)
  {
    this.target = target;
  }

  public void storeChanged(Flags store)
  {
    target.storeChanged(store);
  }
}
