package com.hp.product.core.ui.view.actions;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * A toggle of a view: each use turns its selected state over, then performs the action.
 */
public abstract class AbstractSampleAction extends AbstractAction {
	/**
	 * Starts false, so the first use turns it on.
	 */
	protected boolean selected;

	protected AbstractSampleAction(String name, String description) {
		super(name);
		putValue(SHORT_DESCRIPTION, description);
	}

	public void actionPerformed(ActionEvent e) {
		// The state is flipped and shown before performAction runs, so the action sees the new
		// state.
		selected = !selected;
		update();
		performAction();
	}

	protected abstract void performAction();

	/** Shows the selected state on the buttons and menu items of the action. */
	public void update() {
		// Toggle buttons and check-box menu items read SELECTED_KEY to show their state.
		putValue(SELECTED_KEY, Boolean.valueOf(selected));
	}
}
