package com.hp.ui.editor.panel;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import com.hp.function.core.view.ui.panel.ControlFrame;

/**
 * Gives the window the menu items of the newly selected result tab.
 */
class TabChangeListener implements ChangeListener {
	private final ControlPanel owner;

	TabChangeListener(ControlPanel owner) {
		this.owner = owner;
	}

	public void stateChanged(ChangeEvent e) {
		ControlFrame frame = ControlPanel.getOwner(owner);
		// The frame may be null outside a control frame. Unlike a detail tab, the table is not
		// refreshed.
		if (frame != null)
			frame.refreshWindowMenu();
	}
}
