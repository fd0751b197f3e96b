/*
 * Passes each click of the button it listens to on to close on the TableDialog given at
 * construction.
 */
package com.hp.report.table;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

// closes a TableDialog
class CloseButtonListener implements ActionListener
{
  private final TableDialog dialog;

  CloseButtonListener(TableDialog dialog)
  {
    this.dialog = dialog;
  }

  public void actionPerformed(ActionEvent e)
  {
    dialog.close();
  }
}
