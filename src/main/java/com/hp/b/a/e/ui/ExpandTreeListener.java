/*
 * Handles the expand action by fetching the session state through MainFrame's static accessor and
 * calling its expandAll method.
 */
package com.hp.b.a.e.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * A listener for the expand action.
 */
class ExpandTreeListener implements ActionListener {
     public void actionPerformed(ActionEvent e) {
          SessionState session = MainFrame.getSessionStateStatic();
          session.expandAll();
     }
     
     ExpandTreeListener(MainFrame f) {
          owner = f;
     }
     
     final MainFrame owner;
}
