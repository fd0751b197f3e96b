/*
 * Table model whose rows are Sample objects, kept as an array plus a separate count. A subclass
 * fills them through setRows, which also calls update, and the accessors read each row's key
 * signature, value and label.
 */
package com.hp.index.merge;

import com.hp.function.descriptor.MethodModel;

public abstract class IndexedTable extends ValueTableModel {

	private int rowCount;
	private Sample rows[];

	protected IndexedTable(int flags) {
		super(flags);
	}

	protected IndexedTable(int columns, int flags) {
		super(columns, flags);
	}

	protected void setRows(Sample rows[], int rowCount) {
		this.rows = rows;
		this.rowCount = rowCount;
		update();
	}

	protected final Sample[] getRows() {
		return this.rows;
	}

	@Override
	public int size() {
		return this.rowCount;
	}

	@Override
	public String labelAt(int index) {
		// The bound is the array length, not rowCount: an index past the array returns null, while
		// one inside the array but beyond rowCount still reads a row.
		if (index < this.rows.length)
			return this.rows[index].key.getSignature();
		return null;
	}

	@Override
	public long valueAt(int index) {
		return this.rows[index].value;
	}
	
	public MethodModel keyAt(int index) {
		return this.rows[index].key;
	}

	@Override
	public String getLabelAt(int index) {
		return this.rows[index].label;
	}

	/*
	 * Additional IndexedTable methods
	 */
	public int indexOf(String label) {
		// Scans only the first rowCount rows, comparing key signatures, and returns the first
		// match or -1; label must not be null.
		for (int i = 0; i < this.rowCount; i++)
			if (label.equals(this.rows[i].key.getSignature()))
				return i;
		return -1;
	}

	public boolean isFlat() {
		return false;
	}

	public String getUnit() {
		return null;
	}

}
