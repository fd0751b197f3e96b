/*
 * A Swing action that takes its name and icon from ControlFrame's statics and closes the frame it
 * was created for when performed.
 */
package com.hp.function.core.view.ui.panel;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * Closes the window.
 */
class CloseWindowAction extends AbstractAction {
    private final ControlFrame owner;

    CloseWindowAction(ControlFrame owner) {
        super(ControlFrame.getCloseActionName(), ControlFrame.getCloseIcon());
        this.owner = owner;
    }

    public void actionPerformed(ActionEvent e) {
        owner.close();
    }
}
