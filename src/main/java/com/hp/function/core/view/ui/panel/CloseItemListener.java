/*
 * A menu-item listener that closes its ControlFrame by calling close() each time the item fires.
 */
package com.hp.function.core.view.ui.panel;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Closes the window.
 */
class CloseItemListener implements ActionListener {
    private final ControlFrame owner;

    CloseItemListener(ControlFrame owner) {
        this.owner = owner;
    }

    public void actionPerformed(ActionEvent e) {
        owner.close();
    }
}
