/*
 * Shows a container as a back button, one spinner per placeholder value and a list of its
 * children. The constructor builds the spinners, giving each change listener its value's index,
 * then fills the list. refresh reloads the list from the item's current children.
 */
package com.hp.ui.panels;

import java.awt.BorderLayout;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Stack;

import javax.swing.Box;
import javax.swing.JButton;
import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.JSpinner;

import com.hp.app.core.util.Strings;

/**
 * Shows a placeholder container: a spinner for each of its values, which choose the children it holds, and
 * those children in a list; the back button shows the container shown before.
 */
class ElementPanel extends Panel {
  ElementPanel(com.hp.core.model.ContainerItem item, Stack stack, HistoryPanel owner) {
    super(item, stack, owner);
    setLayout(new BorderLayout());
    Box top = Box.createHorizontalBox();
    JButton back = new JButton(Strings.get("back"));
    back.addActionListener(new BackButtonListener(this));
    top.add(back);
    // An item that is not a placeholder gets an empty array, so no spinners are added.
    values = item instanceof com.hp.core.model.PlaceholderItem
        ? ((com.hp.core.model.PlaceholderItem) item).getValues() : new Integer[0];
    for (int i = 0; i < values.length; i++) {
      JSpinner spinner = new JSpinner();
      spinner.setValue(values[i]);
      spinner.addChangeListener(new SpinnerChangeListener(this, spinner, i));
      top.add(spinner);
    }
    add(top, BorderLayout.NORTH);
    // The list field is initialised before this constructor body runs, so it is ready to be
    // wrapped here.
    add(new JScrollPane(list), BorderLayout.CENTER);
    refresh();
  }

  void refresh() {
    List children = new ArrayList();
    for (Iterator i = item.getChildren(); i.hasNext();) {
      children.add(i.next());
    }
    // The list data is replaced whole, so an item with no children shows an empty list.
    list.setListData(children.toArray());
  }

  /**
   * Casts the owner's handler, so a handler of another type fails with ClassCastException.
   */
  static HistoryHandler getListener(ElementPanel panel) {
    return (HistoryHandler) panel.owner.handler;
  }

  Integer[] values;
  private final JList list = new JList();
}
