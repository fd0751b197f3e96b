package com.hp.perf.core.ui.editor.panel.detail;

import com.hp.ui.editor.panel.ControlPanel;

/**
 * The detail tab of the tests with results not viewed yet.
 */
public class UnviewedTestList extends EntryList {

	/**
	 * Entries come and go through the inherited addEntry and removeEntry.
	 */
	public UnviewedTestList(ControlPanel owner) {
	}
}
