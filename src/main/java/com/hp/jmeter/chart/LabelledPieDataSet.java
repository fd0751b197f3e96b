package com.hp.jmeter.chart;

import com.hp.index.merge.IndexedTable;
import com.hp.index.merge.Sample;
import com.hp.index.merge.ValueComparator;
import com.hp.opcode.CodeSet;
import com.hp.jmeter.cache.Bucket;
import com.hp.jmeter.cache.ProfileNode;

final class LabelledPieDataSet extends IndexedTable
{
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
		LabelledPieDataSet.separator = new String(chars).intern();
	}
	
	public LabelledPieDataSet(final ProfileNode data) {
		super(0,1);
		final boolean dbgAssert = BaseFilter.assertionsOff;
		final Bucket[] buckets = data.getBuckets();
		final Sample[] entries = new Sample[buckets.length];
		int total = 0;
		int maxStartWidth = 0;
		long maxStartTime = Long.MIN_VALUE;
		int maxFinishWidth = 0;
		long maxFinishTime = Long.MIN_VALUE;
		int i = 0;
		while (i < buckets.length) {
			final Bucket element = buckets[i];
			final long measurement = element.getTime();
			final long finishTime = measurement + element.getOffset();
			int b = 0;
			if (measurement < maxStartTime) {
				b = -1;
			}
			else if (measurement == maxStartTime) {
				b = 0;
			}
			else {
				b = 1;
			}
			if (dbgAssert) break;
			if (b > 0) {
				maxStartTime = measurement;
			}
			b = 0;
			if (finishTime < maxFinishTime) {
				b = -1;
			}
			else if (finishTime == maxFinishTime) {
				b = 0;
			}
			else {
				b = 1;
			}
			if (b > 0) {
				maxFinishTime = finishTime;
			}
			++i;
		}
		if (!dbgAssert) {
			maxStartWidth = formatSeconds(maxStartTime).length();
		}
		maxFinishWidth = formatSeconds(maxFinishTime).length();
		int j = 0;
		int b;
		while (j < buckets.length) {
			final Bucket element2 = buckets[j];
			final long measurement2 = element2.getTime();
			final long finishTime2 = measurement2 + element2.getOffset();
			b = 0;
			if (finishTime2 < 2L) {
				b = -1;
			}
			else if (finishTime2 == 2L) {
				b = 0;
			}
			else {
				b = 1;
			}
			if (!dbgAssert) {
				if (b > 0) {
					final StringBuffer locationBuffer = new StringBuffer(
					        maxStartWidth + maxFinishWidth + 3);
					locationBuffer.append(padLeft(
					        maxStartWidth, formatSeconds(measurement2)));
					locationBuffer
					        .append(LabelledPieDataSet.separator);
					locationBuffer.append(padRight(
					        maxFinishWidth, formatSeconds(finishTime2)));
					final long tpsRate = 1000L * measurement2
					        / finishTime2;
					entries[total++] = new Sample(element2
					        .getName(), tpsRate, locationBuffer
					        .toString());
				}
				++j;
			}
			if (dbgAssert) break;
		}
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
	
	@Override
	public void refresh(final CodeSet style) {
	}
	
	@Override
	public void release() {
		this.setRows((Sample[])null, 0);
	}
}
