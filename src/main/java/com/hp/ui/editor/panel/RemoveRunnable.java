package com.hp.ui.editor.panel;

import com.hp.perf.core.model.sample.TestEntry;

/**
 * Takes a test entry that has been shown off the detail tab of results not viewed yet.
 */
class RemoveRunnable implements Runnable {
	private final ControlPanel owner;
	private final TestEntry entry;

	RemoveRunnable(ControlPanel owner, TestEntry entry) {
		this.owner = owner;
		this.entry = entry;
	}

	public void run() {
		// Removes the given entry as it is; whether it is there is left to the list.
		ControlPanel.getUnviewedList(owner).removeEntry(entry);
	}
}
