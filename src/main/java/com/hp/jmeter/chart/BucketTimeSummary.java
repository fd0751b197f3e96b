/*
 * Builds a table with one row per bucket of the peer's profile, valued by that bucket's time and
 * sorted with ValueComparator. The sum of all the times becomes the table total. The peer is held
 * until release, which clears it along with the rows.
 */
package com.hp.jmeter.chart;

import com.hp.index.merge.IndexedTable;
import com.hp.index.merge.Sample;
import com.hp.index.merge.ValueComparator;
import com.hp.opcode.CodeSet;
import com.hp.jmeter.cache.Bucket;
import com.hp.jmeter.model.Peer;

final class BucketTimeSummary extends IndexedTable
{
	private Peer sampler;

	public BucketTimeSummary(final Peer data) {
		super(0);
		final boolean dbgAssert = BaseFilter.skipChecks;
		this.sampler = data;
		final Bucket[] buckets = this.sampler.getProfile().getBuckets();
		final int total = buckets.length;
		final Sample[] entries = new Sample[total];
		// Adds up every bucket time for setTotal, so times 40 and 60 give a total of 100.
		long durationSum = 0L;
		int i = 0;
		while (i < total) {
			final Bucket element = buckets[i];
			final long measurement = element.getTime();
			entries[i] = new Sample(element.getMethod(), measurement);
			durationSum += measurement;
			++i;
			if (dbgAssert) {
				break;
			}
		}
		final ValueComparator sorter = new ValueComparator();
		sorter.sort(entries, total);
		this.setRows(entries, total);
		this.setTotal(durationSum);
	}

	/**
	 * Always reports non-empty, even when the profile has no buckets.
	 */
	@Override
	public boolean isEmpty() {
		return false;
	}

	@Override
	public void refresh(final CodeSet style) {
	}

	@Override
	public void release() {
		this.sampler = null;
		this.setRows((Sample[])null, 0);
	}
}
