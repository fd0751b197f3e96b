/*
 * Keeps per-entry cache statistics for a data set from two count tables, one giving each entry's
 * size and the other its count, matched by node name. The constructor fills the statistics once
 * and then registers for both kinds with the source. Each refresh rebuilds the current figures,
 * widens each entry's stored smallest and largest values, sums the sizes and fires a change.
 * Release unregisters from the same source.
 */
package com.hp.profiler.core.filter.index;

import com.hp.function.descriptor.ConfigContext;
import com.hp.function.descriptor.NodeName;
import com.hp.monitor.core.model.data.CacheEntryStats;
import com.hp.monitor.core.model.data.CacheStatsSource;
import com.hp.monitor.core.model.data.Period;
import com.hp.opcode.CodeSet;
import com.hp.viewer.app.model.CountTable;

import java.util.Collections;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

/**
 * Cache statistics of a data set: kind 37 holds the size of each cache entry, kind 38 its count. Each reading
 * keeps the smallest and largest size and count seen of every entry.
 */
public class DataSetCacheStats extends CacheStatsSource {

	private final ConfigContext source;
	/**
	 * Maps node name to CacheEntryStats and is never cleared, so an entry missing from a later
	 * size table keeps its last stats.
	 */
	private final Hashtable entries = new Hashtable();
	private long totalSize;

	public DataSetCacheStats(ConfigContext source) {
		this.source = source;
		CodeSet codes = new CodeSet();
		codes.add(37);
		codes.add(38);
		// Filled before registering, so the entries and total hold the tables' figures from
		// construction on.
		refresh(codes);
		source.register(this, codes);
	}

	@Override
	public void refresh(CodeSet codes) {
		synchronized (this) {
			CountTable sizes = source.getCountTable(37);
			CountTable counts = source.getCountTable(38);
			// Counts are looked up by the name from the size table, so an entry with a size but no
			// count gets count 0.
			Map countOf = new HashMap();
			long[] c = counts.getCounts();
			for (int i = 0; i < c.length; i++)
				countOf.put(counts.getNodeName(i), Long.valueOf(c[i]));
			long[] s = sizes.getCounts();
			long total = 0;
			for (int i = 0; i < s.length; i++) {
				NodeName name = sizes.getNodeName(i);
				Long n = (Long) countOf.get(name);
				long count = n != null ? n.longValue() : 0;
				CacheEntryStats old = (CacheEntryStats) entries.get(name);
				// Example: with a stored smallest size of 10 and largest of 40, a new size of 25
				// gives current 25, smallest 10 and largest 40. A name seen for the first time
				// starts with all three equal.
				entries.put(name, old == null ? new CacheEntryStats(s[i], count, s[i], count, s[i], count)
						: new CacheEntryStats(s[i], count, Math.min(old.getMinSize(), s[i]),
								Math.min(old.getMinCount(), count), Math.max(old.getMaxSize(), s[i]),
								Math.max(old.getMaxCount(), count)));
				total += s[i];
			}
			totalSize = total;
		}
		// Fired after the lock is released, so listeners never run while it is held.
		fireChanged();
	}

	@Override
	public void release() {
		source.unregister(this);
	}

	@Override
	public Hashtable getEntries() {
		return entries;
	}

	@Override
	public synchronized long getTotalSize() {
		return totalSize;
	}

	@Override
	public Period getPeriod() {
		// Example: base time 1000, start 200 and end 500 pass 1200 and 300.
		return new Period(source.getBaseTime() + source.getStart(), source.getEnd() - source.getStart());
	}

	@Override
	public List getItems() {
		return Collections.EMPTY_LIST;
	}

	@Override
	public String getDescription() {
		return source.getName();
	}
}
