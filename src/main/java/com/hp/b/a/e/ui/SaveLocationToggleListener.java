package com.hp.b.a.e.ui;

import com.hp.app.core.util.DataStore;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JCheckBoxMenuItem;

/**
 * A listener that keeps the setting whether the window saves its place on closing.
 */
class SaveLocationToggleListener implements ItemListener {
     /**
      * Stores the item's current state on every change, selected or not, under
      * MainFrame.getKey(25).
      */
     public void itemStateChanged(ItemEvent e) {
          DataStore.setBoolean(MainFrame.getKey(25), item.isSelected());
     }
     
     SaveLocationToggleListener(MainFrame f, JCheckBoxMenuItem i) {
          owner = f;
          item = i;
     }
     
     final MainFrame owner;
     final JCheckBoxMenuItem item;
}
