/*
 * Toggles the owner's primary flag and shows the matching card of its card panel. It then sets the
 * controller's clear button and refreshes the owner's window menu.
 */
package com.hp.function.core.view.ui.panel;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

import com.hp.ui.editor.panel.ControlPanel;

/**
 * Switches the window between the control view's two cards: the details and the results.
 */
class SwitchCardAction extends AbstractAction {
    private final ControlFrame owner;

    SwitchCardAction(ControlFrame owner) {
        super(ControlFrame.getSwitchActionName(), ControlFrame.getCloneIcon());
        this.owner = owner;
    }

    public void actionPerformed(ActionEvent e) {
        // The new state is the inverse of the current one, and it is stored before the card is
        // shown.
        boolean primary = !ControlFrame.isPrimaryOf(owner);
        ControlFrame.setPrimaryOf(owner, primary);
        ControlPanel controller = ControlFrame.getControllerOf(owner);
        // Cards are keyed by the controller's description when primary and by its title otherwise.
        // The clear button is visible only on the non-primary card.
        ControlFrame.getCardLayoutOf(owner).show(ControlFrame.getCardPanelOf(owner),
                primary ? controller.getDescription() : controller.getTitle());
        controller.setClearButtonVisible(!primary);
        owner.refreshWindowMenu();
    }
}
