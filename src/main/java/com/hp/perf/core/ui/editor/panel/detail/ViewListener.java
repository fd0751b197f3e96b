package com.hp.perf.core.ui.editor.panel.detail;

import com.hp.ui.editor.panel.ControlPanel;

/**
 * The detail tab of the tests with results not viewed yet.
 */
public class ViewListener extends EntryList {

	public ViewListener(ControlPanel owner) {
	}
}
