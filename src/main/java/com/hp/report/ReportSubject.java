package com.hp.report;

// what a report is about: it names itself (toString) and holds the report's store
public interface ReportSubject
{
  /**
   * StoreChangeHandler compares this store by identity to filter change events.
   */
  Flags getStore();
}
