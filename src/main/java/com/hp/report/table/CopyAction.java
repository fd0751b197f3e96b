/*
 * Copies the selected row to the system clipboard as one tab-separated line; RowAction picks the
 * row, and SaveAction reuses rowText.
 */
package com.hp.report.table;

import java.awt.Toolkit;
import java.awt.datatransfer.StringSelection;

import javax.swing.JTable;

// copies the selected row, its cells separated by tabs, to the clipboard
class CopyAction extends RowAction
{
  CopyAction(ResultTablePanel panel)
  {
    super(panel);
  }

  void perform(JTable table, int row)
  {
    StringSelection text = new StringSelection(rowText(table, row));
    Toolkit.getDefaultToolkit().getSystemClipboard().setContents(text, text);
  }

  static String rowText(JTable table, int row)
  {
    StringBuilder text = new StringBuilder();
    for (int col = 0; col < table.getColumnCount(); col++)
    {
      // Cells "10", 0.5 and null give "10\t0.5\tnull", since a null cell is appended as "null".
      text.append(col > 0 ? "\t" : "").append(table.getValueAt(row, col));
    }
    return text.toString();
  }
}
