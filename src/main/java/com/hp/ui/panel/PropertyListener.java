/*
 * Routes a property panel's actions. A toggle button makes its list the selected side and then
 * refreshes. Any other source is looked up among the bound rows, and the row's text is written to
 * that row's current bean value and echoed in the status text. refresh rebuilds the info area from
 * the details of the selected side's items and redraws the items panel.
 */
package com.hp.ui.panel;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import com.hp.app.core.client.ui.widgets.PropertyRow;
import com.hp.app.core.client.ui.widgets.ToggleButton;

/**
 * Listens to a property panel's two list buttons and its rows: a button selects its list, whose details the info
 * area shows; a row's edited value is applied to the bean value the row shows.
 */
class PropertyListener implements ActionListener {
	private final PropertyEditPanel panel;
	private final Map specs = new HashMap();
	private ToggleButton selected;

	PropertyListener(PropertyEditPanel panel) {
		this.panel = panel;
	}

	void select(ToggleButton button) {
		selected = button;
		// Only the pressed list button stays selected; a button that belongs to neither list
		// clears both.
		PropertyEditPanel.getLeftList(panel).setSelected(button == PropertyEditPanel.getLeftList(panel));
		PropertyEditPanel.getRightList(panel).setSelected(button == PropertyEditPanel.getRightList(panel));
		refresh();
	}

	void bind(PropertyRow row, RowSpec spec) {
		specs.put(row, spec);
	}

	void refresh() {
		// Any selection other than the left list, including none yet, shows the pending items.
		List side = selected == PropertyEditPanel.getLeftList(panel) ? PropertyEditPanel.getAddedItems(panel)
				: PropertyEditPanel.getPendingItems(panel);
		StringBuffer text = new StringBuffer();
		for (Iterator i = side.iterator(); i.hasNext();) {
			RowSpec spec = (RowSpec) i.next();
			if (spec.detail != null)
				text.append(spec.key).append(' ').append(spec.detail.getValue(0)).append('\n');
		}
		// An empty result leaves the previous info text in place rather than clearing it.
		if (text.length() > 0)
			PropertyEditPanel.getInfoArea(panel).setText(text.toString());
		PropertyEditPanel.getItemsPanel(panel).refresh();
	}

	public void actionPerformed(ActionEvent e) {
		if (e.getSource() instanceof ToggleButton) {
			select((ToggleButton) e.getSource());
			return;
		}
		RowSpec spec = (RowSpec) specs.get(e.getSource());
		// Rows that were never bound, or were bound without a current value, are ignored.
		if (spec != null && spec.current != null) {
			spec.current.setValue(((PropertyRow) e.getSource()).getText());
			PropertyEditPanel.setStatusText(panel, spec.key + " " + spec.current.getValue(0));
		}
	}
}
