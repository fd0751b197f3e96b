package com.hp.ui.editor.panel;

import com.hp.perf.core.model.sample.TestEntry;

/**
 * Shows a test entry in the request table, unless a value there is being edited.
 */
class RefreshRunnable implements Runnable {
	private final ControlPanel owner;
	private final TestEntry entry;

	RefreshRunnable(ControlPanel owner, TestEntry entry) {
		this.owner = owner;
		this.entry = entry;
	}

	public void run() {
		// While a value is being edited, the update is dropped rather than deferred.
		if (!ControlPanel.isBusy(owner))
			((RequestTable) ControlPanel.getRequestTable(owner)).showEntry(entry);
	}
}
