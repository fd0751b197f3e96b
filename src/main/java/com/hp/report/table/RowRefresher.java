package com.hp.report.table;

// fills a result table again from its results, with the current filter
class RowRefresher implements Runnable
{
  private final ResultTablePanel panel;

  RowRefresher(ResultTablePanel panel)
  {
    this.panel = panel;
  }

  public void run()
  {
    // Passing the current mode keeps the view and refills the rows.
    panel.setAggregatedRows(ResultTablePanel.isAggregatedRows(panel));
  }
}
