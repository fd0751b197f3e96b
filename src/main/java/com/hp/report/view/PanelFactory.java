/*
 * Contract for a selectable panel building its component from a store and selection, plus
 * activation, visibility, reset, validity, readiness and its columns.
 */
package com.hp.report.view;

import com.hp.report.Flags;
import com.hp.report.ui.table.Column;

import javax.swing.JComponent;

public interface PanelFactory extends SelectablePanel
{
  /**
   * Creates the component for the given store and selection.
   */
  JComponent createComponent(Flags store, Selection selection);
  
  void setActive(boolean b);
  
  void setVisibleFlag(boolean b);
  
  void activate();
  
  void deactivate();
  
  void reset();

  boolean isValid();
  
  boolean isReady();

  Column[] getColumns();
}
