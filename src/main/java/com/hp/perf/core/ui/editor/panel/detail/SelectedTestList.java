package com.hp.perf.core.ui.editor.panel.detail;

import com.hp.perf.core.model.sample.TestEntry;
import com.hp.ui.editor.panel.ControlPanel;

/**
 * The detail tab of the tests whose selection the monitor reports.
 */
public class SelectedTestList extends EntryList {

	public SelectedTestList(ControlPanel owner) {
	}

	/**
	 * An entry that is already listed is not added twice.
	 */
	public void addSelectedEntry(TestEntry entry) {
		addEntry(entry);
	}

	/** Shows the entries' texts again. */
	public void refresh() {
		// Only redraws. The model is unchanged, so this shows changed texts without a model event.
		list.repaint();
	}

	public void clear() {
		model.clear();
	}
}
