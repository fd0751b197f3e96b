/*
 * Sums the sizes of the node's heap-graph keys per type into one row entry each, sorts the rows
 * with AbsValueComparator and hands them with the grand total to the table model. Keys with no
 * type get no row and add nothing to the total.
 */
package com.hp.jmeter.chart;

import com.hp.function.descriptor.NodeName;
import com.hp.index.merge.AbsValueComparator;
import com.hp.index.merge.EntryTableModel;
import com.hp.index.merge.RowEntry;
import com.hp.jmeter.cache.Key;
import com.hp.jmeter.model.Peer;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The bytes the objects of each type hold in the node's heap graph, most first, with the total.
 */
final class PeerDataSet extends EntryTableModel {

	public PeerDataSet(Peer peer) {
		super(0);
		Key[] keys = peer.getConfig().getKeys();
		// Keyed by type so each type gets a single entry.
		Map sizes = new LinkedHashMap();
		long total = 0L;
		for (int i = 0; i < keys.length; i++) {
			NodeName type = keys[i].getType();
			if (type == null)
				continue;
			RowEntry entry = (RowEntry) sizes.get(type);
			// Two keys of one type sized 10 and 30 share one entry that ends at 40, and the total
			// rises by 40.
			if (entry == null)
				sizes.put(type, entry = new RowEntry(type, 0L));
			entry.advance(keys[i].getSize());
			total += keys[i].getSize();
		}
		RowEntry[] entries = (RowEntry[]) sizes.values().toArray(new RowEntry[sizes.size()]);
		new AbsValueComparator().sort(entries, entries.length);
		setEntries(entries, entries.length);
		setTotal(total);
	}

	@Override
	public void release() {
		// Drops the rows by handing the model none, with a count of zero.
		setEntries(null, 0);
	}
}
