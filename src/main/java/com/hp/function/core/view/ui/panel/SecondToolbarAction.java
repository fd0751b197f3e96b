package com.hp.function.core.view.ui.panel;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * Closes the window.
 */
class SecondToolbarAction extends AbstractAction {
    private final ControlFrame owner;

    SecondToolbarAction(ControlFrame owner) {
        super(ControlFrame.getKeyTwo(), ControlFrame.getCloseIcon());
        this.owner = owner;
    }

    public void actionPerformed(ActionEvent e) {
        owner.close();
    }
}
