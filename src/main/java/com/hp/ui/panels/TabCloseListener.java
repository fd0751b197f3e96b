/*
 * Closes the selected tab when a mouse press lands inside the close area of its icon: the tab and
 * its Closable are removed at the same index from the pane and its parallel closables list, close
 * is called, and the change listener is told once no tabs remain.
 */
package com.hp.ui.panels;

import java.awt.Rectangle;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class TabCloseListener extends MouseAdapter {
  TabCloseListener(TabbedPane tabs) {
    this.tabs = tabs;
  }


  @Override
  public void mousePressed(MouseEvent event) {
    // The selected tab is checked, not the tab under the pointer; with no selection the index is
    // -1 and the press is ignored.
    int index = tabs.getSelectedIndex();
    if (index < 0) {
      return;
    }

    Rectangle rect = ((IconHolder) tabs.getIconAt(index)).getCloseBounds();
    if (BasePanel.flag!=0 || (rect.contains(event.getX(), event.getY()))) {
      tabs.remove(index);
      Closable tab = (Closable) tabs.closables.remove(index);
      tab.close();

      if (BasePanel.flag==0 && tabs.getTabCount() == 0 && tabs.changeListener != null) {
        tabs.changeListener.allTabsClosed();
      }
    }
  }


  final TabbedPane tabs;
}
