/*
 * Shows or hides the panel MainFrame.getLogPanelStatic returns, following the button's selected
 * state. It then resets the split pane's divider and stores the choice.
 */
package com.hp.b.a.e.ui;

import com.hp.app.core.util.DataStore;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.AbstractButton;

/**
 * A listener that shows or hides the help pane.
 */
class VisibleItemListener implements ActionListener {
     public void actionPerformed(ActionEvent e) {
          // The event source must be an AbstractButton, or the cast fails.
          boolean visible = ((AbstractButton)e.getSource()).isSelected();
          MainFrame.getLogPanelStatic().setVisible(visible);
          MainFrame.getSplitPane(owner).resetToPreferredSizes();
          DataStore.setLogVisible(visible);
     }
     
     VisibleItemListener(MainFrame f) {
          owner = f;
     }
     
     final MainFrame owner;
}
