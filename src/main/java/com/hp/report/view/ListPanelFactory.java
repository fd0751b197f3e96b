package com.hp.report.view;

import java.util.List;

import javax.swing.JComponent;

public interface ListPanelFactory extends SelectablePanel
{
  /**
   * Creates the component for the given items and selection.
   */
  JComponent createComponent(List items, Selection selection);
}
