/*
 * Table model over Cell rows that a subclass sets through setRows, which calls update. labelAt
 * gives the key's description, valueAt the weight and getLabelAt the prepared display text, and a
 * per-row total can be read or written.
 */
package com.hp.index.merge;

import com.hp.opcode.CodeSet;
import com.hp.jmeter.cache.Key;
import com.hp.common.core.table.model.GroupNode;

public abstract class LabelledTable extends ValueTableModel {

	private Cell[] rows;
	private int rowCount;

	public LabelledTable(int flags) {
		super(flags);
	}

	protected final void setRows(Cell[] rows, int rowCount) {
		this.rows = rows;
		this.rowCount = rowCount;
		update();
	}

	@Override
	public final int size() {
		return this.rowCount;
	}

	@Override
	public final String labelAt(int index) {
		return this.rows[index].key.describe(true);
	}

	@Override
	public final long valueAt(int index) {
		return this.rows[index].weight;
	}

	@Override
	public String getLabelAt(int index) {
		return this.rows[index].text;
	}

	public final long getTotalAt(int index) {
		return this.rows[index].total;
	}

	public final void setTotalAt(int index, long total) {
		this.rows[index].total = total;
	}

	public final Key getKeyAt(int index) {
		return this.rows[index].key;
	}
	
	public void onRow(int row) {
	}

	/** The details of a row; none by default. */
	public GroupNode buildNode(int row) {
		return null;
	}

	@Override
	public void refresh(CodeSet codeset) {
	}

	@Override
	public void release() {
		// Drops the array and sets the count to 0, so size then returns 0 and every index accessor
		// would throw NullPointerException.
		setRows(null, 0);
	}


}
