/*
 * Asks for a yes/no confirmation whose message and title are both the text of the menu item that
 * fired, then closes every session in the context and refreshes the session tree once.
 */
package com.hp.b.a.e.ui;

import com.hp.b.a.support.SessionContext;
import com.hp.function.descriptor.ConfigKey;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JOptionPane;

/**
 * A listener that closes every session once the user confirms.
 */
class ConfirmItemListener implements ActionListener {
     public void actionPerformed(ActionEvent e) {
          String text = ((javax.swing.JMenuItem)e.getSource()).getText();
          // Any answer but yes, including closing the dialog, leaves all sessions open.
          if(JOptionPane.showConfirmDialog(owner, text, text, JOptionPane.YES_NO_OPTION)
                    != JOptionPane.YES_OPTION)
               return;
          ConfigKey[] nodes = SessionContext.getNodes();
          for(int i = 0; i < nodes.length; i++)
               SessionContext.close(nodes[i]);
          MainFrame.getSessionStateStatic().refresh();
     }
     
     ConfirmItemListener(MainFrame f) {
          owner = f;
     }
     
     final MainFrame owner;
}
