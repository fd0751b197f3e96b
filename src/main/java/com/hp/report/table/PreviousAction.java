/*
 * Moves the panel's search back by one match, calling findPrevious each time the action fires.
 */
package com.hp.report.table;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

// selects the previous row the search found
class PreviousAction extends AbstractAction
{
  private final ResultTablePanel panel;

  PreviousAction(ResultTablePanel panel)
  {
    this.panel = panel;
  }

  public void actionPerformed(ActionEvent e)
  {
    panel.findPrevious();
  }
}
