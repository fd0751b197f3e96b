package com.hp.b.a.e.ui;

import com.hp.b.a.support.SessionContext;

import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * A listener that brings the window up to date when the open sessions change.
 */
class FrameListener implements ChangeListener {
     public void stateChanged(ChangeEvent e) {
          // The work is queued on the Swing thread, so the window is only touched there.
          SwingUtilities.invokeLater(() -> {
               // The test-mode window has no status bar, menus or navigator
               boolean full = !MainFrame.testMode;
               if(full) {
                    String title = MainFrame.getTitleText();
                    if(title != null)
                         MainFrame.getStatusPanel().setTitleText(title);
                    // Menus are enabled only while at least one session is open.
                    owner.setMenuEnabled(SessionContext.getNodes().length > 0);
               }
               MainFrame.getSessionStateStatic().refresh();
               if(full) {
                    owner.refreshView();
                    owner.updateCount();
               }
               // Listeners are fired last, after the tree and the view are current.
               MainFrame.getListeners().fire();
          });
     }
     
     FrameListener(MainFrame f) {
          owner = f;
     }
     
     final MainFrame owner;
}
