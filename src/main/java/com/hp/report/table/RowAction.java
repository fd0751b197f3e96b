package com.hp.report.table;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.JTable;

// acts on the selected row of the result table; does nothing when no row is selected
abstract class RowAction extends AbstractAction
{
  final ResultTablePanel panel;

  RowAction(ResultTablePanel panel)
  {
    this.panel = panel;
  }

  public void actionPerformed(ActionEvent e)
  {
    JTable table = ResultTablePanel.getResultTable(panel);
    // -1 means nothing is selected. The index is a view row, which matches table.getValueAt in
    // perform.
    int row = table.getSelectedRow();
    if (row >= 0)
    {
      perform(table, row);
    }
  }

  /**
   * Called only with a selected view row of 0 or more.
   */
  abstract void perform(JTable table, int row);
}
