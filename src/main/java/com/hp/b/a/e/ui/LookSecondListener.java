package com.hp.b.a.e.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * A listener that switches to look and feel 1.
 */
class LookSecondListener implements ActionListener {
     public void actionPerformed(ActionEvent e) {
          // Applies look and feel 1 to this frame; the event is ignored.
          MainFrame.applyLookAndFeelTo(owner, 1);
     }
     
     LookSecondListener(MainFrame f) {
          owner = f;
     }
     
     final MainFrame owner;
}
