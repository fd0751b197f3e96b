package com.hp.b.a.e.a.h.action;

import java.util.Date;
import java.util.List;

/**
 * Represents a row of statistic table.
 */
public class TableRow implements Comparable {

    /**
     * Create a TableRow for the given row index.
     *
     * @param initRow the row index.
     */
    public TableRow(final ReportTable table, final int initRow) {
	this.table = table;
	row = initRow;
    }

    /**
     * Get the row index.
     *
     * @return The row index.
     */
    public int getRow() {
	return row;
    }

    /**
     * Compare this row with another by the table's sort columns, in order.
     * The first column whose values differ decides; a sort order of -1
     * reverses the result.
     *
     * @return a negative number, zero or a positive number.
     */
    @Override
    @SuppressWarnings({ "rawtypes", "unchecked" })
	public int compareTo(final Object object) {
	final int r1 = row;
	final int r2 = ((TableRow) object).row;

	for (final ColumnSpec spec : (List<ColumnSpec>) ReportTable.columns(table)) {
	    final int index = ColumnSpec.index(spec);
	    final Object v1, v2;
	    try {
		v1 = table.model.getValueAt(r1, index);
		v2 = table.model.getValueAt(r2, index);
	    } catch (final ArrayIndexOutOfBoundsException x) {
		return 0;
	    }
	    int check = 0;
	    if (v1 != null) {
		if (v2 == null) {
		    check = 1;
		} else {
		    if (v1 instanceof Long && v2 instanceof Long) {
			check = Long.valueOf((Long) v1).compareTo((Long) v2);
		    } else if (v1 instanceof Double && v2 instanceof Double) {
			check = Double.valueOf((Double) v1).compareTo(
				(Double) v2);
		    } else if (v1 instanceof Float && v2 instanceof Float) {
			check = Float.valueOf((Float) v1).compareTo(
				(Float) v2);
		    } else if (v1 instanceof Date && v2 instanceof Date) {
			check = ((Date) v1).compareTo((Date) v2);
		    } else if (v1 instanceof String && v2 instanceof String) {
			check = v1.toString().toLowerCase()
				.compareTo(v2.toString().toLowerCase());
		    }
		}
	    } else {
		if (v2 == null) {
		    check = 0;
		} else {
		    check = -1;
		}
	    }

	    if (check == 0) {
		continue;
	    }

	    return ColumnSpec.sortOrder(spec) == -1 ? -check : check;
	}

	return 0;
    }

    static int rowOf(final TableRow tableRow) {
	return tableRow.row;
    }

    final ReportTable table;
    private int row;
}
