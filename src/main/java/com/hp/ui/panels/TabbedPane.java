package com.hp.ui.panels;

import java.awt.Component;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JTabbedPane;

/**
 * Tabs that each carry a close mark: a press on the selected tab's mark closes it, and the listener hears when
 * the last one is gone.
 */
class TabbedPane extends JTabbedPane {
  interface Listener {
    void allTabsClosed();
  }

  TabbedPane(Listener changeListener) {
    this.changeListener = changeListener;
    addMouseListener(new TabCloseListener(this));
  }

  /**
   * The tab gets an IconHolder as its icon. Tab i matches closables[i] only while every tab is
   * added through this method.
   */
  void addTab(String title, Component content, Closable closable) {
    addTab(title, new IconHolder(), content);
    closables.add(closable);
  }

  final List closables = new ArrayList();
  final Listener changeListener;
}
