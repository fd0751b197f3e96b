package com.hp.b.a.e.a.h.action;

/**
 * A column a table is sorted on, and the order: 1 ascending, -1 descending.
 */
class ColumnSpec {
	private final int column;
	private final int order;

	/**
	 * ReportTable never creates an order of 0: it drops the column instead.
	 */
	ColumnSpec(int column, int order) {
		this.column = column;
		this.order = order;
	}

	static int index(ColumnSpec spec) {
		return spec.column;
	}

	static int sortOrder(ColumnSpec spec) {
		return spec.order;
	}
}
