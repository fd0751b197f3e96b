/*
 * Renders a CacheStatsPanel's cells by value type: Double values as percentage text and Long
 * values as grouped integers, both right-aligned, and anything else by the default rendering,
 * left-aligned.
 */
package com.hp.b.a.e.a.stats;

import java.text.NumberFormat;

import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;

import com.hp.common.core.Locale2;

/**
 * Cells of a cache statistics table: shares as percentages and figures with grouping, right-aligned.
 */
class StatsCellRenderer extends DefaultTableCellRenderer {
	final CacheStatsPanel owner;

	StatsCellRenderer(CacheStatsPanel owner) {
		this.owner = owner;
	}

	@Override
	protected void setValue(Object value) {
		if (value instanceof Double) {
			setHorizontalAlignment(SwingConstants.RIGHT);
			setText(AbstractResultView.formatPercent(((Double) value).doubleValue()));
		} else if (value instanceof Long) {
			setHorizontalAlignment(SwingConstants.RIGHT);
			// The format is built per cell from the current locale, so a locale change shows at
			// the next paint.
			setText(NumberFormat.getIntegerInstance(Locale2.getLocale()).format(value));
		} else {
			setHorizontalAlignment(SwingConstants.LEFT);
			super.setValue(value);
		}
	}
}
