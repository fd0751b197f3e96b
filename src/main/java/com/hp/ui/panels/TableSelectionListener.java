/*
 * Drills into container items in an item panel's table and shows descriptions as tooltips. A
 * single click on a row whose column 1 holds a ContainerItem pushes the panel's current item onto
 * the shared history stack, makes the clicked item current, and then either hands placeholder
 * items to the owning panel's showAlternate or enables the panel's button and redisplays its
 * table. Other clicks on a Describable element set its description as the table's tooltip.
 */
package com.hp.ui.panels;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JTable;

class TableSelectionListener extends MouseAdapter {
  TableSelectionListener(ItemPanel owner, JTable table) {
    this.owner = owner;
    this.table = table;
  }


  @Override
  public void mouseClicked(MouseEvent event) {
    int row = table.getSelectionModel().getMinSelectionIndex();

    if (row < 0) {
      return;
    }

    com.hp.core.model.Element element = (com.hp.core.model.Element) table.getValueAt(row, 1);
    boolean flag = element instanceof com.hp.core.model.ContainerItem;

    if (BasePanel.flag==0 && flag) {
      int clickCount = event.getClickCount();
      if (BasePanel.flag==0 && clickCount == 1) {
        // Pushing the current item before setItem replaces it is what lets the back action return
        // to it later.
        ItemPanel.getStack(owner).push(ItemPanel.getItem(owner));

        ItemPanel.setItem(
          owner,
          (com.hp.core.model.ContainerItem) element
        );

        if (BasePanel.flag==0 && element instanceof com.hp.core.model.PlaceholderItem) {
          ItemPanel.getOwner(owner).showAlternate(ItemPanel.getItem(owner));
        } else {
          ItemPanel.getButton(owner).setEnabled(true);

          ItemPanel.displayItem(
            owner,
            owner.table,
            ItemPanel.getItem(owner)
          );
        }

        // Returning here skips the tooltip step for an item that was just navigated into.
        return;
      }
    }

    boolean describable = flag;

    if (BasePanel.flag==0) {
      describable = element instanceof com.hp.core.model.Describable;
    }

    if (describable) {
      table.setToolTipText(((com.hp.core.model.Describable) element).getDescription());
    }
  }


  final JTable table;
  final ItemPanel owner;
}
