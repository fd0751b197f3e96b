package com.hp.ui.panel;

import javax.swing.SwingUtilities;

import com.hp.app.core.jmx.model.EditableText;
import com.hp.app.core.jmx.model.Updater;

/**
 * Keeps the panel's check box and status label in step with the bean's enable value and status value.
 */
class SamplerPropertyListener implements Updater {
	private final PropertyEditPanel panel;
	private final EditableText editable;
	private final EditableText display;

	SamplerPropertyListener(PropertyEditPanel panel, EditableText editable, EditableText display) {
		this.panel = panel;
		this.editable = editable;
		this.display = display;
	}

	public void update() {
		// Bean updates may arrive off the event thread, so the widget changes are queued onto it.
		SwingUtilities.invokeLater(() -> {
			// Either value may be null; its widget is then left as it is.
			if (editable != null)
				new ShowTextTask(panel, editable).run();
			if (display != null)
				PropertyEditPanel.getStatusLabel(panel).setText(String.valueOf(display.getValue(0)));
		});
	}
}
