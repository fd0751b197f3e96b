package com.hp.report.table;

/**
 * The case number TableDialog switches on, by TableKind ordinal.
 */
class ModeSwitch
{
	/**
	 * Indexed by TableKind ordinal: LEVELS gives 1, UPPER_LEVELS 2 and SUMMARY 3.
	 */
	static final int[] ordinals = { 1, 2, 3 };
}
