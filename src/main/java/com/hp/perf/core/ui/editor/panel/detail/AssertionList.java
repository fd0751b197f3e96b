package com.hp.perf.core.ui.editor.panel.detail;

import com.hp.perf.core.model.sample.Assertion;
import com.hp.ui.editor.panel.ControlPanel;

/**
 * The detail tab of the assertions of the reported tests.
 */
public class AssertionList extends EntryList {

	public AssertionList(ControlPanel owner) {
	}

	/**
	 * An assertion that is already listed is not added again.
	 */
	public void addAssertion(Assertion assertion) {
		addEntry(assertion);
	}
}
