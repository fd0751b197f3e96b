package com.hp.report.table;

import java.awt.Dimension;
import java.awt.Font;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.JLabel;

import com.hp.jmeter.sample.SampleOwner;
import com.hp.report.Flags;

// A view of results shown in the program's window: its content and title, its actions (toolbar, menu, popup,
// and those needing a session), search, text reports and settings.
public abstract class BaseResultPanel
{
  // false in normal operation
  public static boolean flag;

  protected final String name;
  protected final ResultSelection selection;
  /**
   * Subclasses fill these lists; release empties them.
   */
  protected final List toolBarActions = new ArrayList();
  protected final List sessionActions = new ArrayList();
  protected final List menuActions = new ArrayList();
  protected final List popupActions = new ArrayList();
  protected final JLabel titleLabel = new JLabel();

  // set by the creator
  public ResultApplication application;
  public Flags configFlags;
  public Object viewRegistry;

  /**
   * ownerDirName and pluginName are not kept by this class.
   */
  public BaseResultPanel(String name, ResultSelection selection, String ownerDirName, String pluginName)
  {
    this.name = name;
    this.selection = selection;
  }

  public abstract JComponent createContent();

  public abstract JComponent createTitle(Font font);

  /**
   * Rebuilds the shown content from the current selection.
   */
  public abstract void refresh();

  public abstract Dimension getDefaultSize();

  // searches the results; returns the message to show
  public abstract String search(SampleOwner filter, boolean contains);

  public abstract void findNext();

  public abstract void findPrevious();

  public abstract String getReportSummary();

  public abstract String getReportDetails();

  public abstract String exportReport(PrintWriter writer);

  public abstract int getReportType();

  public abstract boolean isEditable();

  public abstract String openSelectedSource();

  public abstract void setAggregatedRows(boolean value);

  public abstract void showSettingsDialog();

  public abstract void setShowTimeValues(boolean value);

  // drops the actions when the view closes
  protected void release()
  {
    // Only the action lists are dropped; the title label and selection remain.
    toolBarActions.clear();
    sessionActions.clear();
    menuActions.clear();
    popupActions.clear();
  }
}
