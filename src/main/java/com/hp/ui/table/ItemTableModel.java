package com.hp.ui.table;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JTable;
import javax.swing.table.AbstractTableModel;

import com.hp.core.model.Refreshable;

/**
 * The model of a table of monitored items, one a row, each giving its own values for the five columns;
 * it sets itself as the table's model.
 */
public class ItemTableModel extends AbstractTableModel
{
	private List items = new ArrayList();

	/**
	 * Registers itself as the table's model as soon as it is built.
	 */
	public ItemTableModel(JTable table)
	{
		table.setModel(this);
	}

	public void setItems(List items)
	{
		// Copies the list, so later changes to the caller's list show only after the next
		// setItems.
		this.items = new ArrayList(items);
		fireTableDataChanged();
	}

	public int getRowCount()
	{
		return items.size();
	}

	public int getColumnCount()
	{
		return 5;
	}

	public Object getValueAt(int row, int column)
	{
		// Every item must be a Refreshable. It answers column numbers 0 to 4.
		return ((Refreshable) items.get(row)).getValue(column);
	}
}
