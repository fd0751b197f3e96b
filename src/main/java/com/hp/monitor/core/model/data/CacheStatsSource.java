package com.hp.monitor.core.model.data;

import java.util.Hashtable;

/**
 * Statistics of a cache: per entry name (a NodeName) its CacheEntryStats, the total size, and the
 * period they were taken over. A source that can reload asks its data again on reload() and tells
 * its handlers when the new figures are in.
 */
public abstract class CacheStatsSource extends StatsSource {

	public abstract Hashtable getEntries();

	public abstract long getTotalSize();

	public abstract Period getPeriod();

	/**
	 * False here, and reload does nothing; a source that reloads overrides both.
	 */
	public boolean canReload() {
		return false;
	}

	public void reload() {
	}
}
