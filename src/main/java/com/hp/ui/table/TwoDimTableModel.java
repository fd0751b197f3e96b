/*
 * Serves a two-dimensional array to a JTable, one inner array per row, and writes edits straight
 * into that array.
 */
package com.hp.ui.table;

import java.util.Vector;

import javax.swing.table.AbstractTableModel;

public class TwoDimTableModel extends AbstractTableModel {
	protected String[] columns;
	protected Object[][] data;
	// the rows whose values were set, for models that keep track of them
	protected Vector changedRows;

	public TwoDimTableModel(String[] columns, Object[][] data) {
		super();
		this.columns = columns;
		// The array is stored as passed, not copied, so a builder's rows array and this model see
		// the same cell values.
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

	public Object getValueAt(int row, int col) {
		return data[row][col];
	}

	@Override
	public Class getColumnClass(int column) {
		// Empty data or a null first-row cell falls back to Object.class instead of reading a
		// missing row or calling getClass on null.
		if (data.length == 0 || getValueAt(0, column) == null) {
			return Object.class;
		}
		return getValueAt(0, column).getClass();
	}

	@Override
	public void setValueAt(Object value, int row, int col) {
		data[row][col] = value;
		fireTableCellUpdated(row, col);
	}

}
