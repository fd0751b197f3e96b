package com.hp.b.a.e.a.stats;

/**
 * Switch of the statistics tables; 0 in normal use.
 */
class ViewFlags {
	/**
	 * Static, so one value applies to every statistics table.
	 */
	static int mode;
}
