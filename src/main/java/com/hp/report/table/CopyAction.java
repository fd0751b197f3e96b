package com.hp.report.table;

import java.awt.Toolkit;
import java.awt.datatransfer.StringSelection;
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.JTable;

// copies the selected row, its cells separated by tabs, to the clipboard
class CopyAction extends AbstractAction
{
  private final ResultTablePanel panel;

  CopyAction(ResultTablePanel panel)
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
    StringSelection text = new StringSelection(rowText(table, row));
    Toolkit.getDefaultToolkit().getSystemClipboard().setContents(text, text);
  }

  static String rowText(JTable table, int row)
  {
    StringBuilder text = new StringBuilder();
    for (int col = 0; col < table.getColumnCount(); col++)
    {
      text.append(col > 0 ? "\t" : "").append(table.getValueAt(row, col));
    }
    return text.toString();
  }
}
