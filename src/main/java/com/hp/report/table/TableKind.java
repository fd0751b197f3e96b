package com.hp.report.table;

/**
 * What a TableDialog shows: the levels (with the upper levels and the summary rows when summaries are on),
 * the upper levels only, or the summary rows only.
 */
public enum TableKind
{
	/**
	 * Order matters: ModeSwitch.ordinals is indexed by these ordinals.
	 */
	LEVELS, UPPER_LEVELS, SUMMARY
}
