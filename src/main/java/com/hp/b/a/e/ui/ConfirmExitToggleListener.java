/*
 * On every state change of the confirm item, its current selection is written to the data store
 * under the key MainFrame.getKey(53) returns.
 */
package com.hp.b.a.e.ui;

import com.hp.app.core.util.DataStore;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

/**
 * A listener that keeps the confirm-on-exit setting.
 */
class ConfirmExitToggleListener implements ItemListener {
     public void itemStateChanged(ItemEvent e) {
          DataStore.setBoolean(MainFrame.getKey(53), MainFrame.getConfirmItem(owner).isSelected());
     }
     
     ConfirmExitToggleListener(MainFrame f) {
          owner = f;
     }
     
     final MainFrame owner;
}
