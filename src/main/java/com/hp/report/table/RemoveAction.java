package com.hp.report.table;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.JTable;

// takes the group of the selected row out of the results
class RemoveAction extends AbstractAction
{
  private final ResultTablePanel panel;

  RemoveAction(ResultTablePanel panel)
  {
    this.panel = panel;
  }

  public void actionPerformed(ActionEvent e)
  {
    JTable table = ResultTablePanel.getResultTable(panel);
    int row = table.getSelectedRow();
    if (row < 0)
    {
      return;
    }
    panel.selection.removeGroup((String) table.getValueAt(row, 6));
    panel.refresh();
  }
}
