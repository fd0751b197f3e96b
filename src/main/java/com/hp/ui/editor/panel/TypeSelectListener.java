package com.hp.ui.editor.panel;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import com.hp.perf.core.model.sample.Sampler;

/**
 * Makes the kind of test chosen in the first list the current one and lists its entries.
 */
class TypeSelectListener implements ActionListener {
	private final ControlPanel owner;

	TypeSelectListener(ControlPanel owner) {
		this.owner = owner;
	}

	public void actionPerformed(ActionEvent e) {
		Sampler test = (Sampler) ControlPanel.getTypeCombo(owner).getSelectedItem();
		// Both the current and the selected test are set, even to null.
		ControlPanel.setCurrentTest(owner, test);
		ControlPanel.setSelectedTest(owner, test);
		// The second list is updated only when there is both a test and a current entry.
		if (test != null && owner.currentEntry() != null)
			owner.updateSubModel(owner.currentEntry());
	}
}
