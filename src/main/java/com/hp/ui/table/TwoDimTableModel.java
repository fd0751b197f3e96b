package com.hp.ui.table;

import javax.swing.table.AbstractTableModel;

public class TwoDimTableModel extends AbstractTableModel {
	protected String[] columns;
	protected Object[][] data;

	public TwoDimTableModel(String[] columns, Object[][] data) {
		super();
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

	public Object getValueAt(int row, int col) {
		return data[row][col];
	}

	@Override
	public Class getColumnClass(int column) {
		return getValueAt(0, column).getClass();
	}

}
