package com.hp.report.table;

import javax.swing.JTable;

// takes the group of the selected row out of the results
class RemoveAction extends RowAction
{
  RemoveAction(ResultTablePanel panel)
  {
    super(panel);
  }

  void perform(JTable table, int row)
  {
    // Column 6 holds the group name. The refresh redraws the table without that group.
    panel.selection.removeGroup((String) table.getValueAt(row, 6));
    panel.refresh();
  }
}
