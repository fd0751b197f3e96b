package com.hp.report.table;

/**
 * The case number TableDialog switches on, by TableOwner ordinal.
 */
class ModeSwitch
{
	static final int[] ordinals = { 1, 2, 3 };
}
