/*
 * Asks for a file in a save dialog placed over the result table and has the panel write its text
 * report there, encoded as UTF-8.
 */
package com.hp.report.table;

import java.awt.event.ActionEvent;
import java.io.IOException;
import java.io.PrintWriter;

import javax.swing.AbstractAction;
import javax.swing.JFileChooser;

// writes the text report of the table to a file the user chooses
class ExportAction extends AbstractAction
{
  private final ResultTablePanel panel;

  ExportAction(ResultTablePanel panel)
  {
    this.panel = panel;
  }

  public void actionPerformed(ActionEvent e)
  {
    JFileChooser chooser = new JFileChooser();
    if (chooser.showSaveDialog(ResultTablePanel.getResultTable(panel)) != JFileChooser.APPROVE_OPTION)
    {
      // Cancelling or closing the chooser writes nothing.
      return;
    }
    try
    {
      panel.exportReport(new PrintWriter(chooser.getSelectedFile(), "UTF-8"));
    }
    catch (IOException x)
    {
      // A file that cannot be opened or written is only logged as a warning.
      ResultTablePanel.logger.warning(x.toString());
    }
  }
}
