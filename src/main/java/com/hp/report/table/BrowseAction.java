package com.hp.report.table;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

// opens the source of the selected row
class BrowseAction extends AbstractAction
{
  private final ResultTablePanel panel;

  BrowseAction(ResultTablePanel panel)
  {
    this.panel = panel;
  }

  public void actionPerformed(ActionEvent e)
  {
    // The returned message is discarded.
    panel.openSelectedSource();
  }
}
