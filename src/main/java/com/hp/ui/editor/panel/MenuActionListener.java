package com.hp.ui.editor.panel;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * A Window menu item of the control view: clears the selected detail tab, or in the result view the selected table.
 */
class MenuActionListener implements ActionListener {
	private final ControlPanel owner;

	MenuActionListener(ControlPanel owner, String key) {
		this.owner = owner;
	}

	public void actionPerformed(ActionEvent e) {
		// The frame is not checked for null here, so the panel must be in a control frame.
		if (ControlPanel.getOwner(owner).getPrimary())
			owner.clearSelectedTab();
		else
			ClearAction.clearSelectedTable(owner);
	}
}
