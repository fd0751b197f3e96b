package com.hp.report.table;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

// empties the table until it is filled again
class ClearAction extends AbstractAction
{
  private final ResultTablePanel panel;

  ClearAction(ResultTablePanel panel)
  {
    this.panel = panel;
  }

  public void actionPerformed(ActionEvent e)
  {
    // Only the model's rows go; the results themselves stay and the next refresh fills the table
    // again.
    ResultTablePanel.getTableModel(panel).setRowCount(0);
  }
}
