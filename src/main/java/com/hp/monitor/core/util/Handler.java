package com.hp.monitor.core.util;

/**
 * Told by a statistics source when it has new figures, or when its figures are out of date.
 */
public interface Handler
{
	/**
	 * StatsSource calls these once per registered handler per event.
	 */
	void markUpdated();

	void showStaleMessage();
}
