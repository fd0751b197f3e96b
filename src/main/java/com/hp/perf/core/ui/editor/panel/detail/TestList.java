package com.hp.perf.core.ui.editor.panel.detail;

import com.hp.perf.core.model.sample.TestEntry;
import com.hp.ui.editor.panel.ControlPanel;

/**
 * The detail tab of the tests the monitor reports; the selected one is marked.
 */
public class TestList extends EntryList {

	public TestList(ControlPanel owner) {
	}

	/**
	 * Also scrolls the list so the entry is visible. A null entry clears the selection.
	 */
	public void selectEntry(TestEntry entry) {
		list.setSelectedValue(entry, true);
	}

	public void clearEntry(TestEntry entry) {
		// Compares by identity, so the selection is cleared only when this very object is
		// selected. Any other selection is left alone.
		if (list.getSelectedValue() == entry)
			list.clearSelection();
	}
}
