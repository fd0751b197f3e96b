package com.hp.b.a.e.a.stats;

import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * Enables the sort action of a cache statistics table while rows are selected.
 */
class SelectionListener implements ListSelectionListener {
	final CacheStatsPanel owner;

	SelectionListener(CacheStatsPanel owner) {
		this.owner = owner;
	}

	public void valueChanged(ListSelectionEvent e) {
		// The event source must be a ListSelectionModel. The action is enabled while anything is
		// selected.
		CacheStatsPanel.getToolbarAction(owner).setEnabled(!((ListSelectionModel) e.getSource()).isSelectionEmpty());
	}
}
