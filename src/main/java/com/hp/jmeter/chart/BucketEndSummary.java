/*
 * Builds a sorted table with one row for each profile bucket whose finish value (time plus start)
 * is above 2. Each row is ranked by the bucket's time as a per-mille share of that finish value. A
 * first pass over the buckets finds the largest time and finish values, so every row label can be
 * padded to the same widths. A second pass creates the labelled Sample rows, which are then
 * trimmed, sorted with ValueComparator and handed to setRows; release clears them.
 */
package com.hp.jmeter.chart;

import com.hp.index.merge.IndexedTable;
import com.hp.index.merge.Sample;
import com.hp.index.merge.ValueComparator;
import com.hp.opcode.CodeSet;
import com.hp.jmeter.cache.Bucket;
import com.hp.jmeter.cache.ProfileNode;

final class BucketEndSummary extends IndexedTable
{
	/**
	 * Set once by the static block and placed between the padded time text and the finish text in
	 * every row label.
	 */
	private static  String separator;
	
	// Removes the rotating XOR mask from the embedded separator constant.
	static {
		final char[] chars = "".toCharArray();
		final int length = chars.length;
		int n = 0;
		if (length > 0) do {
			final int n4;
			switch (n % 5) {
			case 0: {
				n4 = 79;
				break;
			}
			case 1: {
				n4 = 125;
				break;
			}
			case 2: {
				n4 = 24;
				break;
			}
			case 3: {
				n4 = 57;
				break;
			}
			default: {
				n4 = 105;
				break;
			}
			}
			chars[n] = (char)(chars[n] ^ n4);
			++n;
		} while (n < length);
		BucketEndSummary.separator = new String(chars).intern();
	}
	
	public BucketEndSummary(final ProfileNode data) {
		super(0,1);
		final boolean dbgAssert = BaseFilter.skipChecks;
		final Bucket[] buckets = data.getBuckets();
		final Sample[] entries = new Sample[buckets.length];
		int total = 0;
		int timeWidth = 0;
		// Starts at Long.MIN_VALUE so the first bucket always raises the maximum; with no buckets
		// it stays there and only feeds widths that no row then uses.
		long maxTime = Long.MIN_VALUE;
		int finishWidth = 0;
		long maxFinish = Long.MIN_VALUE;
		int i = 0;
		while (i < buckets.length) {
			final Bucket element = buckets[i];
			final long time = element.getTime();
			final long finishTime = time + element.getStart();
			// Three-way comparison: only a strictly larger time (b of 1) replaces the maximum, so
			// equal values leave it unchanged.
			int b = 0;
			if (time < maxTime) {
				b = -1;
			}
			else if (time == maxTime) {
				b = 0;
			}
			else {
				b = 1;
			}
			if (dbgAssert) break;
			if (b > 0) {
				maxTime = time;
			}
			b = 0;
			if (finishTime < maxFinish) {
				b = -1;
			}
			else if (finishTime == maxFinish) {
				b = 0;
			}
			else {
				b = 1;
			}
			if (b > 0) {
				maxFinish = finishTime;
			}
			++i;
		}
		if (!dbgAssert) {
			// Width of the longest formatted value, used with padLeft and padRight so that shorter
			// values line up in the labels.
			timeWidth = formatValue(maxTime).length();
		}
		finishWidth = formatValue(maxFinish).length();
		int j = 0;
		int b;
		while (j < buckets.length) {
			final Bucket element = buckets[j];
			final long time = element.getTime();
			final long finishTime = time + element.getStart();
			b = 0;
			// Buckets whose finish value is 2 or less get no row, which also keeps the divisor of
			// the rate well above zero.
			if (finishTime < 2L) {
				b = -1;
			}
			else if (finishTime == 2L) {
				b = 0;
			}
			else {
				b = 1;
			}
			if (!dbgAssert) {
				if (b > 0) {
					// Initial capacity is the two field widths plus three spare characters.
					final StringBuffer label = new StringBuffer(
					        timeWidth + finishWidth + 3);
					label.append(padLeft(
					        timeWidth, formatValue(time)));
					label
					        .append(BucketEndSummary.separator);
					label.append(padRight(
					        finishWidth, formatValue(finishTime)));
					// Per-mille share of the finish value: time 250 with start 750 gives finish
					// 1000 and rate 1000*250/1000 = 250; integer division truncates any remainder.
					final long rate = 1000L * time
					        / finishTime;
					entries[total++] = new Sample(element
					        .getMethod(), rate, label
					        .toString());
				}
				++j;
			}
			if (dbgAssert) break;
		}
		// Copies only the filled slots, because skipped buckets leave nulls at the end of entries.
		final Sample[] filtered = new Sample[total];
		System.arraycopy(entries, 0, filtered, 0, total);
		final ValueComparator sorter = new ValueComparator();
		sorter.sort(filtered, total);
		this.setRows(filtered, total);
	}
	
	@Override
	public boolean isStacked() {
		return true;
	}
	
	/**
	 * There is no style-dependent state to rebuild, so refresh does nothing.
	 */
	@Override
	public void refresh(final CodeSet style) {
	}
	
	/**
	 * Drops the row array, leaving the table empty.
	 */
	@Override
	public void release() {
		this.setRows((Sample[])null, 0);
	}
}
