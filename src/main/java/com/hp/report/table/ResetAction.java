/*
 * Shows every row again by passing no filter, while keeping the panel's current choice of
 * aggregated or per-time rows.
 */
package com.hp.report.table;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

// shows all rows again: drops the filter
class ResetAction extends AbstractAction
{
  private final ResultTablePanel panel;

  ResetAction(ResultTablePanel panel)
  {
    this.panel = panel;
  }

  public void actionPerformed(ActionEvent e)
  {
    panel.applyFilter(ResultTablePanel.isAggregatedRows(panel), null);
  }
}
