package com.hp.common.core.table.model;

import com.hp.function.descriptor.MethodModel;
import com.hp.index.merge.EntryTableModel;
import com.hp.index.merge.RowEntry;

/**
 * A table of methods, a row per method with its value; a row's details group the methods related to it.
 */
public abstract class GroupedTableModel extends EntryTableModel {

	protected GroupedTableModel(int flags) {
		super(flags);
	}

	/**
	 * Rows replace the table's entries.
	 */
	protected final void setRows(RowEntry[] rows, int count) {
		setEntries(rows, count);
	}

	/** The method of a row. */
	public MethodModel keyAt(int row) {
		// Every entry must be a MethodModel, or the cast fails.
		return (MethodModel) getEntryItem(row);
	}
}
