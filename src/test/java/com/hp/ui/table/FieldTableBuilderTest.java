/*
 * Tests that FieldTableBuilder fills a JTable with a fixed set of rows whose value column, 1,
 * holds what setCellValue gives, and that TwoDimTableModel sorts, even with no rows.
 */
package com.hp.ui.table;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import java.util.Collections;

import javax.swing.JTable;
import javax.swing.RowSorter;
import javax.swing.SortOrder;
import javax.swing.table.TableRowSorter;

import org.junit.Test;

public class FieldTableBuilderTest {

	@Test
	public void keepsTheValuesItIsGivenAndSortsByThem() {
		JTable table = new JTable();
		FieldTableBuilder builder = new FieldTableBuilder(table);
		assertEquals(18, table.getRowCount());
		builder.setCellValue(0, "b");
		builder.setCellValue(1, "a");
		assertEquals("b", table.getModel().getValueAt(0, 1));

		TableRowSorter sorter = new TableRowSorter(table.getModel());
		// Descending on column 1 ranks "b" above "a", so view rows map to model rows 0 and 1
		// unchanged.
		sorter.setSortKeys(Collections.singletonList(new RowSorter.SortKey(1, SortOrder.DESCENDING)));
		assertEquals(0, sorter.convertRowIndexToModel(0));
		assertEquals(1, sorter.convertRowIndexToModel(1));
	}

	@Test
	public void anEmptyTableSorts() {
		TwoDimTableModel model = new TwoDimTableModel(new String[] { "name" }, new Object[0][]);
		TableRowSorter sorter = new TableRowSorter(model);
		sorter.setSortKeys(Collections.singletonList(new RowSorter.SortKey(0, SortOrder.ASCENDING)));
		// With no first row to inspect, the column class falls back to Object.
		assertSame(Object.class, model.getColumnClass(0));
		assertEquals(0, sorter.getViewRowCount());
	}
}
