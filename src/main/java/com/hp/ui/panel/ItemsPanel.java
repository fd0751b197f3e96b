package com.hp.ui.panel;

import java.util.Iterator;

import javax.swing.BoxLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Lists the collected entries of a property panel, one a line.
 */
class ItemsPanel extends JPanel {
	private final PropertyEditPanel panel;

	ItemsPanel(PropertyEditPanel panel) {
		this.panel = panel;
		setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
	}

	void refresh() {
		// Labels are rebuilt from scratch in the map's value order. revalidate and repaint make
		// the changed children show.
		removeAll();
		for (Iterator i = PropertyEditPanel.getCompletedItems(panel).values().iterator(); i.hasNext();)
			add(new JLabel(i.next().toString()));
		revalidate();
		repaint();
	}
}
