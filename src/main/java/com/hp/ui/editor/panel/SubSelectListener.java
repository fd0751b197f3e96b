package com.hp.ui.editor.panel;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import com.hp.perf.core.model.sample.TestEntry;

/**
 * Makes the entry chosen in the second list the selected result and shows it.
 */
class SubSelectListener implements ActionListener {
	private final ControlPanel owner;

	SubSelectListener(ControlPanel owner) {
		this.owner = owner;
	}

	public void actionPerformed(ActionEvent e) {
		TestEntry entry = (TestEntry) ControlPanel.getSubCombo(owner).getSelectedItem();
		// The selected result is set even when nothing is chosen (null). Only a real entry is
		// highlighted.
		ControlPanel.setSelectedResult(owner, entry);
		if (entry != null)
			owner.highlightResult(entry.getName());
	}
}
