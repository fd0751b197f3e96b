package com.hp.common.core.table.model;

import com.hp.index.merge.RowDetails;
import com.hp.index.merge.EntryTableModel;
import com.hp.index.merge.RowEntry;
import com.hp.jmeter.cache.Accumulator;
import com.hp.jmeter.cache.ChunkInfo;
import com.hp.jmeter.cache.Series;

/**
 * A table of the types of a table of counts, a row per type with its measure, and the total. A row's details are the
 * allocation sites of its type, each measured by measure(Accumulator).
 */
public abstract class ChunkTable extends EntryTableModel {

	private Series chunks;

	protected ChunkTable(Series chunks) {
		super(0);
		this.chunks = chunks;
	}

	/** The measure of one allocation site in the details: its count or its total. */
	protected abstract long measure(Accumulator site);

	/** Whether the details are shown enabled, as the data set's setting says. */
	protected abstract boolean isAscending();

	protected final void setRows(RowEntry[] rows, int count) {
		setEntries(rows, count);
	}

	@Override
	public RowDetails getRowPair(int row) {
		ChunkInfo[] types = chunks.getChunks();
		for (int i = 0; i < types.length; i++) {
			// A type is matched to the row by identity, not equals; with no match the row has no
			// details.
			if (types[i].getKey() == getEntryItem(row)) {
				// isAscending sets whether the details are shown enabled.
				RowDetails details = new RowDetails(labelAt(row), getTitle(), false, isAscending(), 1);
				Accumulator[] sites = types[i].getSites();
				for (int j = 0; j < sites.length; j++)
					details.addValue(sites[j].getSource(), measure(sites[j]));
				details.finish();
				return details;
			}
		}
		return null;
	}

	@Override
	public void release() {
		// After release getRowPair must not be called, since the series is gone.
		chunks = null;
	}
}
