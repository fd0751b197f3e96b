package com.hp.b.a.e.a.h.action;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableModel;

/**
 * Shows the rows of a table model sorted on one or more columns. A click on a column header
 * sorts on that column, ascending, then descending, then not at all.
 */
public class ReportTable extends AbstractTableModel implements TableModelListener {
	TableModel model;
	/**
	 * ColumnSpec entries, at most one per column, in the order they were set; an order of 0 is
	 * never stored.
	 */
	private final List columns = new ArrayList();
	/**
	 * Cached view order; null makes the next getViewRows() rebuild it.
	 */
	private TableRow[] viewRows;

	public ReportTable(TableModel model) {
		this.model = model;
		model.addTableModelListener(this);
	}

	public TableModel getTableModel() {
		return model;
	}

	public TableModel getModel() {
		return getTableModel();
	}

	public void setTableHeader(final JTableHeader header) {
		header.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent e) {
				int view = header.columnAtPoint(e.getPoint());
				if (view < 0)
					return;
				int column = header.getColumnModel().getColumn(view).getModelIndex();
				int status = getSortingStatus(column);
				// Clearing makes a click sort on this column alone. The status was read before, so
				// the cycle 0, 1, -1, 0 still advances.
				columns.clear();
				setSortingStatus(column, status == 0 ? 1 : status == 1 ? -1 : 0);
			}
		});
	}

	private int getSortingStatus(int column) {
		for (int i = 0; i < columns.size(); i++)
			if (ColumnSpec.index((ColumnSpec) columns.get(i)) == column)
				return ColumnSpec.sortOrder((ColumnSpec) columns.get(i));
		return 0;
	}

	/** Sorts on the column in the given order (0 stops sorting on it), after the columns sorted on before. */
	public void setSortingStatus(int column, int status) {
		// The i-- keeps the index on the entry that shifts into the removed slot.
		for (int i = 0; i < columns.size(); i++)
			if (ColumnSpec.index((ColumnSpec) columns.get(i)) == column)
				columns.remove(i--);
		// A re-added column moves to the end of the list.
		if (status != 0)
			columns.add(new ColumnSpec(column, status));
		sort();
	}

	public void setSortColumn(int column, int status) {
		setSortingStatus(column, status);
	}

	/** Sorts the rows again. */
	public void sort() {
		// Dropping the cache makes the next getValueAt() rebuild and sort the rows.
		viewRows = null;
		fireTableDataChanged();
	}

	/** The rows in the order shown; getRow() of each is its row in the model. */
	public TableRow[] getViewRows() {
		if (viewRows == null) {
			TableRow[] rows = new TableRow[model.getRowCount()];
			for (int i = 0; i < rows.length; i++)
				rows[i] = new TableRow(this, i);
			// With no sort columns the rows keep model order, view row i showing model row i.
			if (!columns.isEmpty())
				Arrays.sort(rows);
			viewRows = rows;
		}
		return viewRows;
	}

	/**
	 * Returns every row in view order.
	 */
	public TableRow[] getSelectedRows() {
		return getViewRows();
	}

	static List columns(ReportTable table) {
		return table.columns;
	}

	public void tableChanged(TableModelEvent e) {
		// Any model change can alter the row count or the values, so the cached order is dropped.
		viewRows = null;
		// HEADER_ROW marks a change of structure, passed on so the table rebuilds its columns.
		if (e.getFirstRow() == TableModelEvent.HEADER_ROW)
			fireTableStructureChanged();
		else
			fireTableDataChanged();
	}

	public int getRowCount() {
		return model.getRowCount();
	}

	public int getColumnCount() {
		return model.getColumnCount();
	}

	@Override
	public String getColumnName(int column) {
		return model.getColumnName(column);
	}

	@Override
	public Class getColumnClass(int column) {
		return model.getColumnClass(column);
	}

	public Object getValueAt(int row, int column) {
		// The row is a view index; it is mapped through the sorted rows to the model row.
		return model.getValueAt(getViewRows()[row].getRow(), column);
	}
}
