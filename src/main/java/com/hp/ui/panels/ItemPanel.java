/*
 * Shows a container's children in a two-column table, rebuilt from the current item on every
 * refresh, with a back button over a stack shared with other views. The constructor builds the
 * button and table, then fills the table at once. The back method and setItem change the item
 * field, and the table follows it only when refresh is called.
 */
package com.hp.ui.panels;

import java.awt.BorderLayout;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Stack;

import javax.swing.JButton;
import javax.swing.JScrollPane;
import javax.swing.JTable;

import com.hp.app.core.util.Strings;
import com.hp.ui.table.TwoDimTableModel;

/**
 * Shows the children of a container in a table, name and element; a click on a child container shows that one,
 * and the back button the one shown before.
 */
class ItemPanel extends Panel {
  ItemPanel(com.hp.core.model.ContainerItem item, Stack stack, HistoryPanel owner) {
    super(item, stack, owner);
    setLayout(new BorderLayout());
    button = new JButton(Strings.get("back"));
    // Back starts enabled only when the shared stack already holds an earlier container, so a
    // panel made at the root shows it greyed out.
    button.setEnabled(!stack.empty());
    button.addActionListener(e -> back());
    table = new JTable();
    table.addMouseListener(new TableSelectionListener(this, table));
    add(button, BorderLayout.NORTH);
    add(new JScrollPane(table), BorderLayout.CENTER);
    refresh();
  }

  private void back() {
    // This guard stops a direct call from popping an empty stack, even though the button is
    // disabled in that case.
    if (stack.empty()) {
      return;
    }
    item = (com.hp.core.model.ContainerItem) stack.pop();
    // The button state is checked again after the pop, so popping the last entry turns back off.
    button.setEnabled(!stack.empty());
    refresh();
  }

  void refresh() {
    displayItem(this, table, item);
  }

  /**
   * Only the field changes here; the table keeps its old rows until refresh runs.
   */
  static void setItem(ItemPanel panel, com.hp.core.model.ContainerItem item) {
    panel.item = item;
  }

  static JButton getButton(ItemPanel panel) {
    return panel.button;
  }

  /**
   * A new model is built each time. Each row holds the child's text and the child itself, so
   * children x and y give {{"x", x}, {"y", y}}. A container with no children gives headings only.
   */
  static void displayItem(ItemPanel panel, JTable table, com.hp.core.model.ContainerItem item) {
    List rows = new ArrayList();
    for (Iterator i = item.getChildren(); i.hasNext();) {
      Object child = i.next();
      rows.add(new Object[] { child.toString(), child });
    }
    table.setModel(new TwoDimTableModel(new String[] { Strings.get("name"), Strings.get("element") },
        (Object[][]) rows.toArray(new Object[rows.size()][])));
  }

  final JTable table;
  private final JButton button;
}
