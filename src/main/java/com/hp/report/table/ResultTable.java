package com.hp.report.table;

import com.hp.b.a.e.a.h.action.ReportTable;
import com.hp.common.util.desktop.ui.table.ColumnWidthTable;

// the table of a result panel, over its sorted rows, headed by the given column names
class ResultTable extends ColumnWidthTable
{
  ResultTable(ResultTablePanel panel, ReportTable sorter, String[] columnNames, double[] weights)
  {
    super(weights);
    // The column names go on the panel's model before the sorter becomes this table's model.
    ResultTablePanel.getTableModel(panel).setColumnIdentifiers(columnNames);
    setModel(sorter);
  }
}
