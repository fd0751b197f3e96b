/*
 * Opens each file chosen in a multi-select dialog in turn, then refreshes the session tree once
 * after all of them.
 */
package com.hp.b.a.e.ui;

import com.hp.b.a.support.SessionContext;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.JFileChooser;
import javax.swing.JOptionPane;

/**
 * A listener that opens the data files the user chooses.
 */
class OpenItemListener implements ActionListener {
     public void actionPerformed(ActionEvent e) {
          JFileChooser chooser = new JFileChooser();
          chooser.setMultiSelectionEnabled(true);
          if(chooser.showOpenDialog(owner) != JFileChooser.APPROVE_OPTION)
               return;
          File[] files = chooser.getSelectedFiles();
          for(int i = 0; i < files.length; i++) {
               // Each file has its own try, so a failure is reported in a dialog titled with that
               // file's name and the remaining files are still opened.
               try {
                    SessionContext.openFile(files[i]);
               }
               catch(Exception ex) {
                    ex.printStackTrace();
                    JOptionPane.showMessageDialog(owner, ex.toString(), files[i].getName(),
                              JOptionPane.ERROR_MESSAGE);
               }
          }
          // Runs even when some files failed, so the tree shows those that opened.
          MainFrame.getSessionStateStatic().refresh();
     }
     
     OpenItemListener(MainFrame f) {
          owner = f;
     }
     
     final MainFrame owner;
}
