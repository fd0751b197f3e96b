package com.hp.common.gui.data.table;

import static org.junit.Assert.assertEquals;

import com.hp.function.descriptor.LanguageModel;
import com.hp.index.merge.IndexedTable;
import com.hp.index.merge.Sample;
import org.junit.Test;

public class PairedTableTest {

	static class Table extends IndexedTable {
		Table(String[] names, long[] values) {
			super(0);
			Sample[] rows = new Sample[names.length];
			for (int i = 0; i < rows.length; i++)
				rows[i] = new Sample(new LanguageModel(names[i], null, names[i], null, null, false), values[i]);
			setRows(rows, rows.length);
		}
	}

	@Test
	public void rowsHoldTheDifferencesLargestFirst() {
		PairedTable table = new PairedTable(new Table(new String[] { "x", "y" }, new long[] { 10, 3 }),
				new Table(new String[] { "x", "z" }, new long[] { 4, 8 }));
		assertEquals(3, table.size());
		assertEquals("z", table.labelAt(0));
		assertEquals(-8, table.valueAt(0));
		assertEquals("x", table.labelAt(1));
		assertEquals(6, table.valueAt(1));
		assertEquals("y", table.labelAt(2));
		assertEquals(3, table.valueAt(2));
		assertEquals("10   4", table.getLabelAt(1).trim());
	}
}
