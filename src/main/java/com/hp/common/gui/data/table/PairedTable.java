/*
 * Builds one table from two IndexedTables by matching their labels. Each row first takes the first
 * table's text, key and value, then gets the second table's text appended and its value
 * subtracted. A label found only in the second table gets a blank first column and a starting
 * value of zero. The rows are then sorted by the absolute difference, largest first, and stored as
 * Samples.
 */
package com.hp.common.gui.data.table;

import com.hp.function.descriptor.MethodModel;
import com.hp.index.merge.IndexedTable;
import com.hp.index.merge.Sample;
import com.hp.perf.core.util.Ordering;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Two tables of one kind side by side: a row for each label of either table, its text the
 * two columns, its value the first table's value less the second's; the largest
 * differences (either sign) come first.
 */
public final class PairedTable extends IndexedTable {

	public PairedTable(IndexedTable first, IndexedTable second) {
		super(first.getFlags() | second.getFlags());
		int firstWidth = first.getWidth(), secondWidth = second.getWidth();
		HashMap rows = new HashMap();
		final ArrayList keys = new ArrayList(), texts = new ArrayList(), values = new ArrayList();
		for (int i = 0; i < first.size(); i++) {
			StringBuffer text = new StringBuffer(firstWidth + secondWidth + 3);
			if (first.isNumeric())
				first.writeLabel(text, i, firstWidth);
			else
				text.append(padLeft(firstWidth, first.formatValue(first.valueAt(i))));
			// A label repeated in the first table keeps only its last row in the map, so the
			// second table is matched to that row.
			rows.put(first.labelAt(i), Integer.valueOf(keys.size()));
			keys.add(first.keyAt(i));
			texts.add(text.append("   "));
			values.add(Long.valueOf(first.valueAt(i)));
		}
		for (int i = 0; i < second.size(); i++) {
			Integer row = (Integer) rows.get(second.labelAt(i));
			if (row == null) {
				row = Integer.valueOf(keys.size());
				keys.add(second.keyAt(i));
				texts.add(new StringBuffer(padRight(firstWidth + 3, "")));
				values.add(Long.valueOf(0));
			}
			StringBuffer text = (StringBuffer) texts.get(row.intValue());
			if (second.isNumeric())
				second.writeLabel(text, i, secondWidth);
			else
				text.append(padLeft(secondWidth, second.formatValue(second.valueAt(i))));
			// For example, 50 in the first table and 80 in the second give -30, which sorts ahead
			// of a row of +20.
			values.set(row.intValue(), Long.valueOf(((Long) values.get(row.intValue())).longValue() - second.valueAt(i)));
		}
		Integer[] order = new Integer[keys.size()];
		for (int i = 0; i < order.length; i++)
			order[i] = Integer.valueOf(i);
		new Ordering() {
			public boolean compare(Object x, Object y) {
				return Math.abs(((Long) values.get(((Integer) x).intValue())).longValue())
						> Math.abs(((Long) values.get(((Integer) y).intValue())).longValue());
			}
		}.sort(order, order.length);
		Sample[] samples = new Sample[order.length];
		for (int i = 0; i < order.length; i++) {
			int row = order[i].intValue();
			// Each text is padded to both widths plus the three-space gap, so a row with a label
			// only in the first table still fills the full width.
			samples[i] = new Sample((MethodModel) keys.get(row), ((Long) values.get(row)).longValue(),
					padRight(firstWidth + secondWidth + 3, texts.get(row).toString()));
		}
		setRows(samples, samples.length);
	}
}
