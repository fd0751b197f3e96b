package com.hp.ui.table;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class TwoDimTableModelTest {

	@Test
	public void servesRowsAndTakesColumnClassFromFirstRow() {
		TwoDimTableModel model = new TwoDimTableModel(new String[] { "name", "count" },
				new Object[][] { { "a", 3 }, { "b", 5 } });
		assertEquals(2, model.getRowCount());
		assertEquals("count", model.getColumnName(1));
		assertEquals(5, model.getValueAt(1, 1));
		assertEquals(Integer.class, model.getColumnClass(1));
		assertEquals(String.class, model.getColumnClass(0));
	}
}
