package com.hp.function.core.view.ui.widget;

import com.hp.perf.core.ui.editor.common.OutputArea;

/**
 * The status bar of a control window; the control view writes its status to it.
 */
public class StatusPanel extends com.hp.analyzer.core.client.ui.status.StatusPanel implements OutputArea {

	public StatusPanel(boolean showTitle) {
		// The second flag is always false for this panel.
		super(showTitle, false);
	}

	public void setText(String text) {
		// Routed through report, so text the control view writes shows as status.
		report(text);
	}
}
