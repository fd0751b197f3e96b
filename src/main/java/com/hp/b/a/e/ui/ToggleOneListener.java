package com.hp.b.a.e.ui;

import com.hp.app.core.util.DataStore;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JCheckBoxMenuItem;

/**
 * A listener that keeps the setting of its check box item.
 */
class ToggleOneListener implements ItemListener {
     public void itemStateChanged(ItemEvent e) {
          DataStore.setBoolean(MainFrame.getKey(25), item.isSelected());
     }
     
     ToggleOneListener(MainFrame f, JCheckBoxMenuItem i) {
          owner = f;
          item = i;
     }
     
     final MainFrame owner;
     final JCheckBoxMenuItem item;
}
