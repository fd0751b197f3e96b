package com.hp.report.table;

// fills a result table again from its results, with the current filter
class ResultRow implements Runnable
{
  private final ResultTablePanel panel;

  ResultRow(ResultTablePanel panel)
  {
    this.panel = panel;
  }

  public void run()
  {
    panel.setAggregatedRows(ResultTablePanel.isAggregatedRows(panel));
  }
}
