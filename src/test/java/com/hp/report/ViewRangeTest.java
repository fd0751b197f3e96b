/*
 * Checks the view range over column two of a ten-row series: the default bounds, which rows a set
 * range selects, clamping past the last row, reset, and how often the series is told it changed.
 */
package com.hp.report;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class ViewRangeTest {

    /**
     * Column two holds 1 to 10 for rows 0 to 9, and fireChanged is counted instead of notifying
     * views.
     */
    static class Series extends Flags {
        int updates;
        public int getRowCount() { return 10; }
        protected double valueAt(int row, int col) { return col == 2 ? row + 1 : -1; }
        protected void fireChanged() { updates++; }
    }

    @Test
    public void rangeSelectsTheRowsOfColumnTwoWithinIt() {
        Series series = new Series();
        ViewRange range = new ViewRange(series);
        // The values span 1 to 10, and 2% of that span of 9 is 0.18, added on each side: 0.82 and
        // 10.18.
        assertEquals(0.82, range.min, 1e-9);
        assertEquals(10.18, range.max, 1e-9);
        // The label is empty while the full range is shown.
        assertEquals("", range.toString());

        // Rows with values from 3 to 6.5 are rows 2 to 5 (values 3 to 6), so minIndex is 2 and
        // maxIndex is the exclusive 6.
        range.setRange(3, 6.5);
        assertEquals(2, range.minIndex);
        assertEquals(6, range.maxIndex);
        assertEquals(1, series.updates);
        assertEquals(" " + Flags.getNumberFormat().format(3) + " - " + Flags.getNumberFormat().format(6.5),
                range.toString());

        range.setRange(3, 20);
        // A maximum past the data clamps to the row count, 10.
        assertEquals(10, range.maxIndex);

        range.reset();
        assertEquals(0, range.minIndex);
        assertEquals(10, range.maxIndex);
        // Each setRange and the reset fire one change, three in all.
        assertEquals(3, series.updates);
        assertEquals("", range.toString());
    }
}
