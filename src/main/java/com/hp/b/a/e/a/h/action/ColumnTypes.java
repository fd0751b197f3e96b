package com.hp.b.a.e.a.h.action;

/**
 * Classes of the columns of an entry table: the text column and the others.
 */
class ColumnTypes {
	/**
	 * Reported for the text column; every other column reports Object.
	 */
	static Class textClass = String.class;
	static Class valueClass = Object.class;
}
