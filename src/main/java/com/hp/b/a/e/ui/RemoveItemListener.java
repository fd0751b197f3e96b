/*
 * Closes the session context's current node and refreshes the session tree; with no current node
 * nothing happens.
 */
package com.hp.b.a.e.ui;

import com.hp.b.a.support.Node;
import com.hp.b.a.support.SessionContext;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * A listener that closes the selected session.
 */
class RemoveItemListener implements ActionListener {
     public void actionPerformed(ActionEvent e) {
          Node node = SessionContext.currentNode();
          if(node == null)
               return;
          SessionContext.close(node);
          MainFrame.getSessionStateStatic().refresh();
     }
     
     RemoveItemListener(MainFrame f) {
          owner = f;
     }
     
     final MainFrame owner;
}
