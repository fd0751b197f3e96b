package com.hp.b.a.e.ui;

import java.awt.Desktop;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.net.URI;

import javax.swing.JOptionPane;

/**
 * A listener that opens the program's web page, the address its item's key names, in the browser.
 */
class WebItemListener implements ActionListener {
     public void actionPerformed(ActionEvent e) {
          try {
               // Any failure, such as a malformed address, no desktop support or no browser, is
               // shown to the user as the exception's text instead of being thrown.
               Desktop.getDesktop().browse(new URI(MainFrame.getKey(4)));
          }
          catch(Exception ex) {
               JOptionPane.showMessageDialog(owner, ex.toString());
          }
     }
     
     WebItemListener(MainFrame f) {
          owner = f;
     }
     
     final MainFrame owner;
}
