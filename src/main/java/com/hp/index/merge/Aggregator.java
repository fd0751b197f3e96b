package com.hp.index.merge;

import com.hp.function.descriptor.Slot;
import com.hp.function.descriptor.Unit;

/**
 * A time-ordered table built from a source's records: each row is a time and one value per column.
 */
public abstract class Aggregator extends TimedTableModel {

	private long[] times = new long[0];
	private long[][] rows = new long[0][];
	private int count;

	protected Aggregator(int columns) {
		super(columns);
	}

	/** Appends a row of values at the given time. */
	protected final void emit(long time, long[] values) {
		// Capacity grows by 64 rows at a time: 0, 64, 128, and so on.
		if (count == times.length) {
			int length = count + 64;
			long[] newTimes = new long[length];
			long[][] newRows = new long[length][];
			System.arraycopy(times, 0, newTimes, 0, count);
			System.arraycopy(rows, 0, newRows, 0, count);
			times = newTimes;
			rows = newRows;
		}
		times[count] = time;
		// The caller's array is stored as the row itself, so it must not be changed after this
		// call.
		rows[count++] = values;
	}


	/** Appends a row of the values of the given slots. */
	protected final void addRow(long time, Slot[] slots) {
		// The slot values are read now. Later slots do not affect the row.
		long[] values = new long[slots.length];
		for (int i = 0; i < slots.length; i++)
			values[i] = slots[i].getValue();
		emit(time, values);
	}


	/** The total of the data set's records, unless the subclass counts otherwise. */
	@Override
	public long getTotalCost() {
		// Uses the context set by bind, so calling this before bind throws.
		return context.getCatalog().getTotal();
	}

	/** The key range of the rows' times. */
	public abstract Unit getKeyRange();

	@Override
	public int getRowCount() {
		return count;
	}

	/**
	 * Column comes first and row second. Rows past getRowCount() may hold null.
	 */
	public long getValue(int column, int row) {
		return rows[row][column];
	}

	public long getKey(int row) {
		return times[row];
	}



	@Override
	public long getCostAt(int row) {
		// The cost of a row is its time key.
		return getKey(row);
	}

	/** The current time of the source. */
	public long getCurrentTime() {
		return context.getTime();
	}
}
