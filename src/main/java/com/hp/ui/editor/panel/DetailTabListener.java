package com.hp.ui.editor.panel;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import com.hp.function.core.view.ui.panel.ControlFrame;

/**
 * Gives the window the menu items of the newly selected detail tab, and brings that tab up to date.
 */
class DetailTabListener implements ChangeListener {
	private final ControlPanel owner;

	DetailTabListener(ControlPanel owner) {
		this.owner = owner;
	}

	public void stateChanged(ChangeEvent e) {
		ControlFrame frame = ControlPanel.getOwner(owner);
		// The frame may be null when the panel is not in a control frame; the tab is still
		// refreshed.
		if (frame != null)
			frame.refreshWindowMenu();
		owner.refreshSelectedTab();
	}
}
