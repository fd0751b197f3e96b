package com.hp.report.table;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

// selects the next row the search found
class NextAction extends AbstractAction
{
  private final ResultTablePanel panel;

  NextAction(ResultTablePanel panel)
  {
    this.panel = panel;
  }

  public void actionPerformed(ActionEvent e)
  {
    // The search position lives in the panel. This action keeps none.
    panel.findNext();
  }
}
