package com.hp.report.event;

import com.hp.report.Flags;

// told when the data of a report store changed
public interface StoreListener
{
  /**
   * Listeners may be told about stores other than their own and must check the argument
   * themselves.
   */
  void storeChanged(Flags store);
}
