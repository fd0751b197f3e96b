package com.hp.ui.editor.panel;

import com.hp.perf.core.model.sample.TestEntry;

/**
 * Builds the property rows of a test entry whose keys the properties tab is waiting for.
 */
class SampleRunnable implements Runnable {
	private final ControlPanel owner;
	private final TestEntry entry;

	SampleRunnable(ControlPanel owner, TestEntry entry) {
		this.owner = owner;
		this.entry = entry;
	}

	public void run() {
		// The property panel builds rows only for the keys it is waiting for.
		ControlPanel.getPropertyPanel(owner).processPendingKeys(entry);
	}
}
