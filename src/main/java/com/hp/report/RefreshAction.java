/*
 * Action that asks its report panel to refresh when fired; the given name is the action's label.
 */
package com.hp.report;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

// reloads a report panel from its store
class RefreshAction extends AbstractAction
{
  private final ReportPanel panel;

  RefreshAction(ReportPanel panel, String name)
  {
    super(name);
    this.panel = panel;
  }

  public void actionPerformed(ActionEvent e)
  {
    panel.refresh();
  }
}
