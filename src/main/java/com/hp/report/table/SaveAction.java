package com.hp.report.table;

import java.awt.event.ActionEvent;
import java.io.IOException;
import java.io.PrintWriter;

import javax.swing.AbstractAction;
import javax.swing.JFileChooser;
import javax.swing.JTable;

// saves the rows of the table, as shown, to a text file: one line per row, cells separated by tabs
class SaveAction extends AbstractAction
{
  private final ResultTablePanel panel;

  SaveAction(ResultTablePanel panel)
  {
    this.panel = panel;
  }

  public void actionPerformed(ActionEvent e)
  {
    JTable table = ResultTablePanel.getResultTable(panel);
    JFileChooser chooser = new JFileChooser();
    if (chooser.showSaveDialog(table) != JFileChooser.APPROVE_OPTION)
    {
      return;
    }
    // The file is written as UTF-8, and try-with-resources closes it even when a write fails.
    try (PrintWriter out = new PrintWriter(chooser.getSelectedFile(), "UTF-8"))
    {
      // Rows are written in view order without the column headers, so the file matches what the
      // table shows.
      for (int row = 0; row < table.getRowCount(); row++)
      {
        out.println(CopyAction.rowText(table, row));
      }
    }
    catch (IOException x)
    {
      ResultTablePanel.logger.warning(x.toString());
    }
  }
}
