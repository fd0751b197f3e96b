package com.hp.ui.panel;

import com.hp.app.core.jmx.model.EditableText;

/**
 * Shows the bean's enable value in the panel's check box.
 */
class ShowTextTask implements Runnable {
	private final PropertyEditPanel panel;
	private final EditableText text;

	ShowTextTask(PropertyEditPanel panel, EditableText text) {
		this.panel = panel;
		this.text = text;
	}

	public void run() {
		// Only Boolean.TRUE ticks the box; null, false, or the text "true" all clear it.
		PropertyEditPanel.getEnableCheckBox(panel).setSelected(Boolean.TRUE.equals(text.getValue(0)));
	}
}
