package com.hp.perf.core.ui.editor.panel.detail;

import com.hp.perf.core.model.sample.TestEntry;
import com.hp.ui.editor.panel.ControlPanel;

/**
 * The detail tab of the tests with results not viewed yet.
 */
public class ViewListener extends EntryList {

	public ViewListener(ControlPanel owner) {
	}

	public void addEntry(TestEntry entry) {
		add(entry);
	}

	public void removeEntry(TestEntry entry) {
		remove(entry);
	}

	public void updateEntry(TestEntry entry) {
		update(entry);
	}
}
