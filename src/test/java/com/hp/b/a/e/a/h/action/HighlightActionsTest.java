/*
 * Covers two pieces of the action package. One is a ResultTab over a one-item list, whose Apply
 * bolds the item's qualified type name and whose Refresh bolds the set pattern instead. The other
 * is a RowTableModel laid over a stubbed ReportView of two entries.
 */
package com.hp.b.a.e.a.h.action;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import com.hp.function.descriptor.NodeName;
import com.hp.index.merge.ResultList;
import com.hp.jmeter.cache.Item;

/** Apply marks the current item's name in a tab's text, Refresh the pattern; the entry table lays out a report. */
public class HighlightActionsTest {

	@Test
	public void applyMarksTheItemNameAndRefreshThePattern() {
		NodeName type = new NodeName() {
			// The qualified form "pkg.Type" is the one the test expects in bold, so Apply uses the
			// qualified name.
			public String getName(boolean qualified) { return qualified ? "pkg.Type" : "Type"; }
		};
		ResultList list = new ResultList("items");
		list.add(new Item(1, type, "pkg.Item"));
		list.freeze();
		ResultTab tab = new ResultTab(list, "<html><body>pkg.Type is used here</body></html>");
		tab.getApplyAction().actionPerformed(null);
		assertTrue(ResultTab.viewOf(tab).getText().contains("<b>pkg.Type</b>"));
		tab.setPattern("here");
		tab.getRefreshAction().actionPerformed(null);
		String text = ResultTab.viewOf(tab).getText();
		// After Refresh only the pattern is marked, and the earlier mark on pkg.Type is gone.
		assertTrue(text.contains("<b>here</b>") && !text.contains("<b>pkg.Type</b>"));
	}

	@Test
	public void entryTableShowsTimestampDateTimeAndText() {
		// The two timestamps are a minute apart, and the first text keeps its newline.
		final ReportEntry[] entries = { new ReportEntry(1000, "first\nsecond"), new ReportEntry(61000, "one line") };
		ReportView view = new ReportView() {
			public boolean hidesTimestamp() { return false; }
			public boolean showsTime() { return true; }
			public int entryCount() { return entries.length; }
			public ReportEntry entry(int index) { return entries[index]; }
			public String infoColumnName() { return "info"; }
		};
		RowTableModel model = new RowTableModel(view);
		// With the timestamp shown and time on, the model has four columns, and the info column
		// sits at index 3.
		assertEquals(4, model.getColumnCount());
		assertEquals("info", model.getColumnName(3));
		// Column 0 holds the raw timestamp as a Long.
		assertEquals(Long.valueOf(61000), model.getValueAt(1, 0));
		assertEquals("first\nsecond", model.getValueAt(0, 3));
		assertEquals(String.class, model.getColumnClass(3));
	}
}
