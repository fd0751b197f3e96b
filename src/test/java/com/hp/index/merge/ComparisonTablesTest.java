/*
 * Checks the tables that set two profiles side by side. Small helpers build tables with
 * single-letter row names whose labels are their costs. names() joins a table's row labels, so a
 * row order reads as one string such as "bacd". Each test then checks the merged order, the signed
 * differences and the joined label text.
 */
package com.hp.index.merge;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

import com.hp.jmeter.cache.Key;

/** Two profiles side by side: rows sorted by the size of the difference, with both columns' text. */
public class ComparisonTablesTest {

	/** A profile table of the given names and costs; its labels are the costs. */
	static EntryTableModel profile(final String names, final long... costs) {
		// The rows are set in an instance initializer, so the table is complete before it is
		// returned; each row's name is one character of names, so names must be at least as long
		// as costs.
		return new EntryTableModel(0) {
			{
				RowEntry[] rows = new RowEntry[costs.length];
				for (int i = 0; i < rows.length; i++)
					rows[i] = new RowEntry(ProcessorsTest.name(names.substring(i, i + 1)), costs[i], Long.toString(costs[i]));
				setEntries(rows, rows.length);
			}
		};
	}

	static String names(ValueTableModel table) {
		StringBuilder b = new StringBuilder();
		for (int i = 0; i < table.size(); i++)
			b.append(table.labelAt(i));
		return b.toString();
	}

	@Test
	public void mergedTableSortsByDifferenceAndRescalesOnARow() {
		// First profile a=100, b=50, c=10; second a=70, b=90, d=5. The differences are a 30, b
		// -40, c 10 and d -5, and sorting by size gives b, a, c, d.
		MergedTable merged = new MergedTable(profile("abc", 100, 50, 10), profile("abd", 70, 90, 5));
		assertEquals("bacd", names(merged));
		assertEquals(-40, merged.valueAt(0));
		// Row 1 is a, so both labels "100" and "70" appear; at row 3, d is missing from the first
		// profile and its column is blank.
		assertEquals("10070", merged.getLabelAt(1));
		assertEquals("    5", merged.getLabelAt(3));
		// Rescaling on row a scales the first profile by 70/100, which makes a's difference 0.
		// Then b is 35-90=-55, c 7 and d -5, so the order becomes b, c, d, a.
		merged.rescaleRow(1);
		assertEquals("bcda", names(merged));
		assertEquals(-55, merged.valueAt(0));
	}

	@Test
	public void mergedProcessorSortsByDifference() {
		// MergedProcessor is expected to give the same order and the same value for a, 100-70=30.
		MergedProcessor merged = new MergedProcessor(profile("abc", 100, 50, 10), profile("abd", 70, 90, 5));
		assertEquals("bacd", names(merged));
		assertEquals(30, merged.valueAt(1));
		assertEquals("10070", merged.getLabelAt(1));
	}

	/**
	 * A LabelledTable with one Cell per weight; each key describes itself by one letter of names
	 * and is labelled with its weight.
	 */
	static class Labels extends LabelledTable {
		Labels(String names, long... weights) {
			super(0);
			Cell[] rows = new Cell[weights.length];
			for (int i = 0; i < rows.length; i++) {
				final String name = names.substring(i, i + 1);
				rows[i] = new Cell(new Key(i) {
					public String describe(boolean verbose) { return name; }
				}, weights[i], Long.toString(weights[i]));
			}
			setRows(rows, rows.length);
		}
	}

	@Test
	public void combinedTableKeepsLongWeightsAndShowsTheMergedText() {
		// a is 5000000000-0, b is 7-2=5 and c is 0-9=-9. Sorted by size this is a, c, b, and the
		// first value shows the weight is not cut to an int.
		CombinedTable combined = new CombinedTable(new Labels("ab", 5000000000L, 7), new Labels("bc", 2, 9));
		assertEquals("acb", names(combined));
		assertArrayEquals(new long[] {5000000000L, -9, 5},
			new long[] {combined.valueAt(0), combined.valueAt(1), combined.valueAt(2)});
		// b is in both tables, so its label joins "7" and "2".
		assertEquals("72", combined.getLabelAt(2).trim());
	}
}
