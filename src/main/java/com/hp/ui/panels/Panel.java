package com.hp.ui.panels;

import java.util.Stack;

import javax.swing.JPanel;

/**
 * A view of a history panel: it shows one container, and keeps the stack of the containers shown before.
 */
abstract class Panel extends JPanel {
  /**
   * The stack and owner stay fixed for the panel's life. Only the shown container changes.
   */
  Panel(com.hp.core.model.ContainerItem item, Stack stack, HistoryPanel owner) {
    this.item = item;
    this.stack = stack;
    this.owner = owner;
  }

  /** Shows the container's children again. */
  abstract void refresh();

  /**
   * Package-level accessors, so helper classes in this package can reach the panel's state.
   */
  static Stack getStack(Panel panel) {
    return panel.stack;
  }

  static com.hp.core.model.ContainerItem getItem(Panel panel) {
    return panel.item;
  }

  static HistoryPanel getOwner(Panel panel) {
    return panel.owner;
  }

  com.hp.core.model.ContainerItem item;
  final Stack stack;
  final HistoryPanel owner;
}
