package com.hp.b.a.e.a.stats;

/**
 * Value range of a ruler: its bounds and the steps between its labels and between its grid lines.
 */
class TickRange {
	/**
	 * A plain holder; nothing here checks or orders these values.
	 */
	long lower;
	long upper;
	long labelStep;
	long gridStep;
}
