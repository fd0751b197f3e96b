/*
 * Backs a read-only Swing table with an array of column names and a one-dimensional data array
 * that holds one element per row.
 */
package com.hp.ui.table;

import javax.swing.table.AbstractTableModel;

class ArrayTableModel extends AbstractTableModel {

	private String[] columns;
	private Object[] data;

	final TableOwner owner;

	ArrayTableModel(TableOwner owner, String[] columns, Object[] data) {
		this.owner = owner;
		this.columns = columns;
		this.data = data;
	}

	public int getColumnCount() {
		return columns.length;
	}

	public int getRowCount() {
		return data.length;
	}

	@Override
	public String getColumnName(int column) {
		return columns[column];
	}

	/**
	 * The column index is ignored, so every column of a row shows the same element, data[row].
	 */
	public Object getValueAt(int row, int col) {
		return data[row];
	}

	@Override
	public Class getColumnClass(int column) {
		// The class comes from the first row's element, which is the same object for every column.
		return getValueAt(0, column).getClass();
	}

	@Override
	public boolean isCellEditable(int row, int column) {
		return false;
	}

	@Override
	public void setValueAt(Object value, int row, int col) {
		data[row] = value;
		// notify listeners that a value has changed
		fireTableCellUpdated(row, col);
	}
}
