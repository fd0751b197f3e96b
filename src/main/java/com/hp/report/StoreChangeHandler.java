package com.hp.report;

import com.hp.report.event.StoreListener;

// brings a report panel up to date when its store changed
final class StoreChangeHandler implements StoreListener
{
  private final ReportPanel panel;

  StoreChangeHandler(ReportPanel panel)
  {
    this.panel = panel;
  }

  public void storeChanged(Flags store)
  {
    // Identity check: changes to any other store are ignored.
    if (store != ReportPanel.getStoreOf(panel))
    {
      return;
    }
    ReportPanel.refreshTitleOf(panel);
    // The title is always refreshed, but a full refresh happens only once a summary exists.
    if (ReportPanel.getSummaryOf(panel) != null)
    {
      panel.refresh();
    }
  }
}
