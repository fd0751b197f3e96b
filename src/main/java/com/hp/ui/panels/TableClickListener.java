/*
 * Opens an edit dialog for a container item clicked in a table panel's table. On a single click on
 * a row whose column 3 holds a ContainerItem, it builds an EditDialog titled with column 0 and
 * column 1 joined by a separator, parents it to the panel's frame, stores it as the panel's
 * current dialog and shows it.
 */
package com.hp.ui.panels;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JTable;

class TableClickListener extends MouseAdapter {
  TableClickListener(TablePanel owner, JTable table) {
    this.owner = owner;
    this.table = table;
  }


  @Override
  public void mouseClicked(MouseEvent event) {
    // The lowest selected row is used, not the row under the pointer; with no selection it is -1
    // and the click is ignored.
    int row = table.getSelectionModel().getMinSelectionIndex();
    if (row >= 0) {
      com.hp.core.model.Element element = (com.hp.core.model.Element) table.getValueAt(row, 3);
      int clickCount = event.getClickCount();
      boolean flag = clickCount != 0;
      if (BasePanel.flag==0) {
        // A double click reports a count of 2, so it does not open a dialog.
        flag = clickCount == 1 && element instanceof com.hp.core.model.ContainerItem;
      }

      if (flag) {
        String section = (String) table.getValueAt(row, 0);
        String name = (String) table.getValueAt(row, 1);

        // Each qualifying click creates a new dialog and replaces the stored one; the earlier
        // dialog is not closed here.
        TablePanel.setCurrent(
          owner,
          new EditDialog(
            TablePanel.getFrame(owner),
					section + separator + name,
            (com.hp.core.model.ContainerItem) element
          )
        );

        // The dialog is shown through the stored reference, which is the dialog just created.
        TablePanel.getCurrent(owner).show();
      }
    }
  }


  // Decodes an obfuscated string constant.
  private static String decryptString(char[] chars) {
    for (int i = 0; i < chars.length; i++) {
      int key;
      switch (i % 5) {
        case 0:
          key = 63;
          break;
        case 1:
          key = 92;
          break;
        case 2:
          key = 92;
          break;
        case 3:
          key = 4;
          break;
        default:
          key = 3;
          break;
      }
      chars[i] ^= key;
    }

    return new String(chars).intern();
  }


  final JTable table;
  final TablePanel owner;

  private static String separator = decryptString("".toCharArray());
}
