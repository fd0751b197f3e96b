/*
 * Tests that TwoDimTableModel serves the names and rows it is built from, and that
 * ListTableCellRenderer sizes each row to its list.
 */
package com.hp.ui.table;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.Collections;

import javax.swing.JTable;

import org.junit.Test;

public class TwoDimTableModelTest {

	@Test
	public void servesRowsAndTakesColumnClassFromFirstRow() {
		TwoDimTableModel model = new TwoDimTableModel(new String[] { "name", "count" },
				new Object[][] { { "a", 3 }, { "b", 5 } });
		assertEquals(2, model.getRowCount());
		assertEquals("count", model.getColumnName(1));
		assertEquals(5, model.getValueAt(1, 1));
		// Column classes come from the first row: 3 boxes to Integer and "a" is a String.
		assertEquals(Integer.class, model.getColumnClass(1));
		assertEquals(String.class, model.getColumnClass(0));
	}

	@Test
	public void listCellsGiveEachRowTheHeightOfItsList() {
		TwoDimTableModel model = new TwoDimTableModel(new String[] { "values" }, new Object[][] {
				{ Arrays.asList("a") }, { Arrays.asList("a", "b", "c") }, { Collections.emptyList() } });
		JTable table = new JTable(model);
		ListTableCellRenderer renderer = new ListTableCellRenderer();
		// Rendering each cell lets the renderer set that row's height; row 1 holds three entries
		// against row 0's one.
		for (int row = 0; row < model.getRowCount(); row++)
			renderer.getTableCellRendererComponent(table, model.getValueAt(row, 0), false, false, row, 0);
		assertTrue(table.getRowHeight(1) > table.getRowHeight(0));
	}
}
