package com.hp.ui.panels;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Runs the operation of a summary panel with the values of its parameter rows and shows the result in it.
 */
class ButtonListener implements ActionListener {

	ButtonListener(SummaryPanel owner) {
		this.owner = owner;
	}

	public void actionPerformed(ActionEvent event) {
		// Runs on the event thread with the parameter texts as they are now; whatever result comes
		// back is shown.
		this.owner.showItem(SummaryPanel.getModel(this.owner).invoke(SummaryPanel.getText(this.owner)));
	}

	final SummaryPanel owner;
}
