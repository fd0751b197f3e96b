/*
 * Lists Refreshable items in a table and acts as their handler. addItem makes this panel each
 * item's handler and appends it, but the table sees the change only after updateModel passes the
 * list to the ItemTableModel again. refreshAll calls refresh on the items in insertion order.
 * Clicks on the table open edit dialogs whose parent frame is found on first use and cached.
 */
package com.hp.ui.panels;

import java.awt.Container;
import java.util.ArrayList;
import java.util.Iterator;

import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ScrollPaneConstants;

import com.hp.core.common.Handler;

public class TablePanel extends BasePanel implements Handler {
  public TablePanel(String title) {
    this.title = title;

    items = new ArrayList();

    JTable table = new ResizableTable(
      this,
      new double[] {
        0.25, 0.125,
        0.125, 0.25,
        0.25
      }
    );

    table.addMouseListener(new TableClickListener(this, table));
    // The model is built on the table and given the same list object that addItem appends to.
    tableModel = new com.hp.ui.table.ItemTableModel(table);
    tableModel.setItems(items);

    add(new JScrollPane(table, ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED, ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED), tableConstraint);
  }
  
  
  public void reset() {
    // do nothing
  }
  
  
  public void addItem(com.hp.core.model.Refreshable item) {
    item.setHandler(this);
    items.add(item);
  }
  
  
  public void updateModel() {
    // Call after addItem so the table shows the appended items.
    tableModel.setItems(items);
  }


  /**
   * Walks up the parent chain to the first JFrame and caches it. Before the panel is inside a
   * frame it returns null, and because only a found frame is cached, a later call searches again.
   */
  private JFrame findFrame() {
    if (BasePanel.flag==0) {
      if (frame == null) {
	Container comp = getParent();
	while (BasePanel.flag==0 && comp != null) {
          if (BasePanel.flag==0 && comp instanceof JFrame) {
            frame = (JFrame) comp;
            break;
          }

	  comp = comp.getParent();
	}
      }
    }

    return frame;
  }
  
  
  public void refreshAll() {
    for (Iterator iter = items.iterator(); iter.hasNext();) {
      ((com.hp.core.model.Refreshable) iter.next()).refresh();
      if (BasePanel.flag!=0) {
        break;
      }
    }
  }


  // Decodes an obfuscated string constant.
  private static String decryptString(char[] chars) {
    for (int i = 0; i < chars.length; i++) {
      int key;
      switch (i % 5) {
        case 0:
          key = 31;
          break;
        case 1:
          key = 42;
          break;
        case 2:
          key = 123;
          break;
        case 3:
          key = 41;
          break;
        default:
          key = 23;
          break;
      }
      chars[i] ^= key;
    }

    return new String(chars).intern();
  }


  /**
   * Returns the dialog it stores; TableClickListener stores the new dialog here and then reads it
   * back with getCurrent to show it.
   */
  static EditDialog setCurrent(TablePanel panel, EditDialog dialog) {
    panel.current = dialog;
    return dialog;
  }


  static JFrame getFrame(TablePanel panel) {
    return panel.findFrame();
  }


  static EditDialog getCurrent(TablePanel panel) {
    return panel.current;
  }
  

  private com.hp.ui.table.ItemTableModel tableModel;
  private EditDialog current;
  private ArrayList items;
  private String title;

  private JFrame frame;

  /**
   * Constraint under which the table's scroll pane is added to this panel.
   */
  private static String tableConstraint = decryptString("".toCharArray());
}
