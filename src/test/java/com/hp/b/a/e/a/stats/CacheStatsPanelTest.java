/*
 * Drives a cache statistics panel from a stub source of four entries and checks its table, its
 * text dump, sorting and the reload action. The stub fires changed and updated events only when
 * the test calls changed() or updated(). That lets the test choose when the panel reads rows and
 * when the reload action becomes enabled again.
 */
package com.hp.b.a.e.a.stats;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.Collections;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;

import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.table.TableModel;

import org.junit.Test;

import com.hp.b.a.e.ui.ResultContainer;
import com.hp.function.descriptor.NodeName;
import com.hp.monitor.core.model.data.CacheEntryStats;
import com.hp.monitor.core.model.data.CacheStatsSource;
import com.hp.monitor.core.model.data.Period;

/** The cache statistics table lists the entries by size, exports them and reloads its source. */
public class CacheStatsPanelTest {

	static class Cache extends CacheStatsSource {
		final Hashtable entries = new Hashtable();
		boolean reloaded;

		/**
		 * Each entry stores (size, count, size/2, count, size*2, count). For example, put("b", 30,
		 * 3) stores 30, 3, 15, 3, 60, 3. Returning this allows the chained puts below.
		 */
		Cache put(final String name, long size, long count) {
			NodeName node = new NodeName() {
				public String getName(boolean qualified) { return name; }
			};
			entries.put(node, new CacheEntryStats(size, count, size / 2, count, size * 2, count));
			return this;
		}

		public Hashtable getEntries() { return entries; }
		/**
		 * Sums every entry's size: 10 + 30 + 20 + 0 = 60 for the test's data.
		 */
		public long getTotalSize() {
			long total = 0;
			for (Iterator i = entries.values().iterator(); i.hasNext();)
				total += ((CacheEntryStats) i.next()).getSize();
			return total;
		}
		public Period getPeriod() { return new Period(0, 1000); }
		public boolean canReload() { return true; }
		public void reload() { reloaded = true; }
		public List getItems() { return Collections.EMPTY_LIST; }
		public String getDescription() { return "of the run"; }
		void changed() { fireChanged(); }
		void updated() { fireUpdated(); }
	}

	@Test
	public void listsEntriesBySizeExportsAndReloads() {
		// Entry d has size 0 and count 0. The expected three rows show that the panel leaves it
		// out.
		Cache cache = new Cache().put("a", 10, 1).put("b", 30, 3).put("c", 20, 2).put("d", 0, 0);
		CacheStatsPanel panel = new CacheStatsPanel("cache", cache, new String[] {"k"}, new String[] {"v"});
		final StringBuffer status = new StringBuffer();
		panel.addEntry(new ResultContainer() {
			public void setStatus(String text) { status.setLength(0); status.append(text); }
			public void append(String text) { status.append(text); }
			public void showDialog(JComponent content, String title, int type, Icon icon) { }
		});
		// The table is read only after this change event has fired.
		cache.changed();
		TableModel rows = panel.table.getModel();
		assertEquals(3, rows.getRowCount());
		// Column 2 holds the size. In the default order b (30) comes first and a (10) last, with c
		// (20) between them.
		assertEquals(Long.valueOf(30), rows.getValueAt(0, 2));
		assertEquals(Long.valueOf(10), rows.getValueAt(2, 2));

		StringWriter out = new StringWriter();
		panel.dump(new PrintWriter(out));
		String[] lines = out.toString().split("\\r?\\n");
		// The dump's first line joins the panel's title and the source's description with one
		// space. The next line ends with a tab and the name of the largest entry.
		assertEquals("cache of the run", lines[0]);
		assertTrue(lines[1].endsWith("\tb") && lines[1].contains("30"));

		// With direction 1 the test expects the order to flip, so a's 10 comes first.
		panel.sorter.setSortColumn(2, 1);
		assertEquals(Long.valueOf(10), rows.getValueAt(0, 2));

		Action reload = (Action) panel.getToolItems()[0];
		reload.actionPerformed(null);
		assertTrue(cache.reloaded);
		// Once it has run, the reload action stays disabled until the source fires updated.
		assertFalse(reload.isEnabled());
		cache.updated();
		assertTrue(reload.isEnabled());
	}
}
