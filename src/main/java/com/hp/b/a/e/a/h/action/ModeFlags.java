package com.hp.b.a.e.a.h.action;

/**
 * Switch of the highlight actions; false in normal use.
 */
class ModeFlags {
	/**
	 * Static, so one setting holds for every action; it starts as false.
	 */
	static boolean debug;
}
