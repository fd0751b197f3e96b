package com.hp.jmeter.chart;

import com.hp.index.merge.Cell;
import com.hp.index.merge.LabelledTable;
import com.hp.index.merge.Sorter;
import com.hp.jmeter.cache.Key;
import com.hp.jmeter.model.Peer;

/**
 * The objects of the node's heap graph by the bytes they hold, most first, with the total.
 */
final class ChunkCell extends LabelledTable {

	public ChunkCell(Peer peer) {
		super(0);
		Key[] keys = peer.getConfig().getKeys();
		Cell[] rows = new Cell[keys.length];
		long total = 0L;
		for (int i = 0; i < keys.length; i++) {
			// Each row's value is the key's size, and the total sums them, e.g. sizes 40 and 24
			// give 64.
			rows[i] = new Cell(keys[i], keys[i].getSize());
			total += keys[i].getSize();
		}
		new Sorter().sort(rows, rows.length);
		setRows(rows, rows.length);
		setTotal(total);
	}
}
