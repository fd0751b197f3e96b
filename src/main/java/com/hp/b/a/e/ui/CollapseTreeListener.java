/*
 * Handles the collapse action by fetching the session state through MainFrame's static accessor
 * and calling its collapseAll method.
 */
package com.hp.b.a.e.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * A listener for the collapse action.
 */
class CollapseTreeListener implements ActionListener {
     public void actionPerformed(ActionEvent e) {
          SessionState session = MainFrame.getSessionStateStatic();
          session.collapseAll();
     }
     
     CollapseTreeListener(MainFrame f) {
          owner = f;
     }
     
     final MainFrame owner;
}
