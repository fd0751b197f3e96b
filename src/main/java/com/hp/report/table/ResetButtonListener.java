package com.hp.report.table;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JRadioButton;

// resets a TableDialog: back to single choice, with only the current row checked
class ResetButtonListener implements ActionListener
{
  private final TableDialog dialog;

  ResetButtonListener(TableDialog dialog)
  {
    this.dialog = dialog;
  }

  public void actionPerformed(ActionEvent e)
  {
    JRadioButton single = TableDialog.getSingleRadio(dialog);
    // doClick fires the radio's listeners as a user click would. Without a single radio, only the
    // scroll is refreshed.
    if (single != null)
    {
      single.doClick();
    }
    TableDialog.refreshScroll(dialog);
  }
}
