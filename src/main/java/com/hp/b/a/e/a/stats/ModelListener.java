package com.hp.b.a.e.a.stats;

import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;

/**
 * Enables the export action of a cache statistics table while it has rows.
 */
class ModelListener implements TableModelListener {
	final CacheStatsPanel owner;

	ModelListener(CacheStatsPanel owner) {
		this.owner = owner;
	}

	public void tableChanged(TableModelEvent e) {
		// Checked on every table change, so the action turns off again when the table empties.
		CacheStatsPanel.getExportAction(owner).setEnabled(owner.tableModel.getRowCount() > 0);
	}
}
