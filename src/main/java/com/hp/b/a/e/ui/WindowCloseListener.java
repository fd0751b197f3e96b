package com.hp.b.a.e.ui;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * A listener that keeps the window's place and asks to exit when the window is closed.
 */
class WindowCloseListener extends WindowAdapter {
     public void windowClosing(WindowEvent e) {
          // The place is saved before the exit request, since the exit may end the program.
          MainFrame.saveLocation();
          MainFrame.triggerExit(owner);
     }
     
     WindowCloseListener(MainFrame f) {
          owner = f;
     }
     
     final MainFrame owner;
}
