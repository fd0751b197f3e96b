package com.hp.report;

import java.awt.Component;
import java.io.PrintWriter;

import javax.swing.Action;
import javax.swing.JPanel;
import javax.swing.JToolBar;

import com.hp.b.a.support.Node;
import com.hp.common.core.desktop.ui.panel.action.PanelAction;

// a named page of a report, with its actions and an optional text export
public abstract class BasePanel extends JPanel
{
  protected PanelAction panelAction;
  private final String title;

  public BasePanel(String title, PanelAction action)
  {
    this.title = title;
    this.panelAction = action;
  }

  public Action[] getActions()
  {
    // None by default. Subclasses override this to offer their actions.
    return new Action[0];
  }

  public void addToToolBar(JToolBar toolbar)
  {
  }

  public boolean isExportable()
  {
    return false;
  }

  public void writeReport(PrintWriter pw, String title)
  {
  }

  // prints the label left-aligned in a field of the given width
  protected void printLabel(PrintWriter pw, String label, int width)
  {
    pw.print(label);
    // A label as long as the width or longer is printed whole, with no padding. Width 8 and the
    // label "abc" give 5 trailing spaces.
    for (int i = label.length(); i < width; i++)
    {
      pw.print(' ');
    }
  }

  public Component getExtraComponent()
  {
    // null means the page has no extra component.
    return null;
  }

  public String getTitle()
  {
    return title;
  }

  public Node getSummary()
  {
    // null means the page has no summary.
    return null;
  }
}
