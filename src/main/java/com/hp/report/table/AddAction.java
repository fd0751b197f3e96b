package com.hp.report.table;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

// puts the removed groups back into the results
class AddAction extends AbstractAction
{
  private final ResultTablePanel panel;

  AddAction(ResultTablePanel panel)
  {
    this.panel = panel;
  }

  public void actionPerformed(ActionEvent e)
  {
    // Groups are restored before the refresh so the redrawn table includes them.
    panel.selection.restoreGroups();
    panel.refresh();
  }
}
