package com.hp.report.table;

import javax.swing.table.DefaultTableModel;

// the rows of a result table: time, percent, cumulative, count, average, applications, group; read-only
class ResultTableModel extends DefaultTableModel
{
  ResultTableModel(ResultTablePanel panel)
  {
  }

  public boolean isCellEditable(int row, int col)
  {
    // Every cell is read-only, so a double click never starts a cell editor.
    return false;
  }
}
