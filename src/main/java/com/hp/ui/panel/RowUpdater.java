package com.hp.ui.panel;

import com.hp.app.core.client.ui.widgets.RowBuilder;
import com.hp.app.core.jmx.model.Updater;

/**
 * Puts the current value of a row's bean value into the row, now and whenever the bean changes.
 */
class RowUpdater implements Updater {
	private final PropertyEditPanel panel;
	private final RowBuilder builder;
	private final RowSpec spec;

	RowUpdater(PropertyEditPanel panel, RowBuilder builder, RowSpec spec) {
		this.panel = panel;
		this.builder = builder;
		this.spec = spec;
	}

	public void update() {
		// Without a current value the row keeps its old value. String.valueOf shows a null value
		// as "null".
		if (spec.current != null)
			builder.setValue(String.valueOf(spec.current.getValue(0)));
		builder.build();
		// After every row update, the lists and the info area are redrawn too.
		PropertyEditPanel.getListener(panel).refresh();
	}
}
