/*
 * Each action opens an information dialog over the main window, using the message, title and icon
 * given when the listener was built.
 */
package com.hp.b.a.e.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ImageIcon;
import javax.swing.JOptionPane;

/**
 * A listener that shows the about box.
 */
class AboutItemListener implements ActionListener {
     public void actionPerformed(ActionEvent e) {
          JOptionPane.showMessageDialog(owner, message, title,
                    JOptionPane.INFORMATION_MESSAGE, splash);
     }
     
     AboutItemListener(MainFrame f, String msg, String t, ImageIcon icon) {
          owner = f;
          message = msg;
          title = t;
          splash = icon;
     }
     
     final MainFrame owner;
     final String message;
     final String title;
     final ImageIcon splash;
}
