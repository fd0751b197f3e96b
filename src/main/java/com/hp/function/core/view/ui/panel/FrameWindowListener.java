package com.hp.function.core.view.ui.panel;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import com.hp.b.a.e.ui.ViewUpdater;

/**
 * Tells the window when it is activated, and lets it go from the views once it is closed.
 */
class FrameWindowListener extends WindowAdapter {
    private final ControlFrame owner;

    FrameWindowListener(ControlFrame owner) {
        this.owner = owner;
    }

    public void windowActivated(WindowEvent e) {
        // Runs each time the window becomes the active one.
        owner.onActivate();
    }

    public void windowClosed(WindowEvent e) {
        // Only on windowClosed, after disposal; a window that is only hidden stays registered.
        ViewUpdater.unregister(owner);
    }
}
