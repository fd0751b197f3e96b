package com.hp.b.a.e.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * A listener that switches to look and feel 4.
 */
class LookFourthListener implements ActionListener {
     public void actionPerformed(ActionEvent e) {
          // Applies look and feel 4 to this frame; the event is ignored.
          MainFrame.applyLookAndFeelTo(owner, 4);
     }
     
     LookFourthListener(MainFrame f) {
          owner = f;
     }
     
     final MainFrame owner;
}
