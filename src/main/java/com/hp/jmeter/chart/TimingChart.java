/*
 * Builds a sorted table of per-method average times from the profile's buckets, multiplying each
 * bucket's time by 1000 and dividing by its hit count. A first pass finds the widest time and hit
 * values over all buckets to size the label columns. A second pass fills the samples, skipping
 * buckets with two hits or fewer. getRowPair breaks one row down by the target methods of links
 * leaving it, and isAvailable tests a profile flag; both read the stored peer, so they need it
 * before release clears it.
 */
package com.hp.jmeter.chart;

import com.hp.function.descriptor.MethodModel;
import com.hp.index.merge.RowDetails;
import com.hp.index.merge.IndexedTable;
import com.hp.index.merge.Sample;
import com.hp.index.merge.ValueComparator;
import com.hp.opcode.CodeSet;
import com.hp.jmeter.model.Peer;
import com.hp.jmeter.cache.Bucket;
import com.hp.jmeter.cache.ChildLink;

/**
* Table of average response times distributed by MethodModel. This
* {@link IndexedTable} maps {@link MethodModel}s to formatted
* values.
*/
final class TimingChart extends IndexedTable {

	private Peer context;

	/**
	 * @param peer
	 *            associated peer
	 */
	public TimingChart(final Peer peer) {
		super(0, 1);
		context = peer;

		final Bucket[] buckets = context.getProfile().getBuckets();
		final Sample[] samples = new Sample[buckets.length];

		// The maxima start at Long.MIN_VALUE and cover every bucket, including those the second
		// pass skips, so column widths can exceed what the shown rows need.
		long maxMillis = Long.MIN_VALUE;
		long maxHits = Long.MIN_VALUE;
		for (int i = 0; i < buckets.length; i++) {
			final Bucket bucket = buckets[i];
			long millis = bucket.getTime();
			if (millis < 0) {
				millis = 0;
			}
			final long hits = bucket.getCount();
			if (millis > maxMillis) {
				maxMillis = millis;
			}
			if (hits > maxHits) {
				maxHits = hits;
			}
		}
		final int millisWidth = formatValue(maxMillis).length();
		final int hitsWidth = formatValue(maxHits).length();
		int count = 0;
		for (int i = 0; i < buckets.length; i++) {
			final Bucket bucket = buckets[i];
			long millis = bucket.getTime();
			if (millis < 0) {
				millis = 0;
			}
			final long hits = bucket.getCount();
			if (hits <= 2) {
				// buckets with two hits or fewer are left out
				continue;
			}
			final StringBuffer label = new StringBuffer(millisWidth
					+ 3 + hitsWidth);
			label.append(padLeft(millisWidth, formatValue(millis)));
			label.append(strings[2]);
			label.append(padRight(hitsWidth, formatValue(hits)));
			// Hits are above 2 here, so the division is safe; for example, 500 over 4 hits gives
			// 125000.
			long avg = (1000 * millis) / hits;
			samples[count++] = new Sample(bucket.getMethod(), avg, label
					.toString());
		}
		// Only the first count slots are filled, so sorting and setRows use count rather than the
		// array length.
		new ValueComparator().sort(samples, count);
		setRows(samples, count);
	}

	/**
	* {@inheritDoc}
	*/
	@Override
	public boolean isSorted() {
		return true;
	}

	/**
	* {@inheritDoc}
	*/
	@Override
	public RowDetails getRowPair(final int row) {
		final ChildLink[] rels = context.getProfile().getLinks();
		final MethodModel source = keyAt(row);
		final RowDetails format = new RowDetails(strings[0]
				+ source.getQualifiedName(), strings[1], false,
				context.getSession().isEnabled(), 1);
		for (int i = 0, n = rels.length; i < n; i++) {
			final ChildLink rel = rels[i];
			// Links match by identity of the source method with the row's key; each match adds the
			// target's scaled average, with negative times clamped to 0 and hit counts below 1
			// treated as 1.
			if (rel.getSource().getMethod() == source) {
				final MethodModel sink = rel.getTarget().getMethod();
				long millis = rel.getTotalTime();
				if (millis < 0) {
					millis = 0;
				}
				final long hits = rel.getCount();
				final long period = (1000 * millis)
						/ (hits < 1 ? 1 : hits);
				format.addValue(sink, period);
			}
		}
		format.finish();
		return format;
	}

	/**
	* {@inheritDoc}
	*/
	@Override
	public void refresh(final CodeSet cursor) {
		// nothing to refresh
	}

	/**
	* {@inheritDoc}
	*/
	@Override
	public void release() {
		context = null;
		setRows(null, 0);
	}

	/**
	* {@inheritDoc}
	*/
	@Override
	public String getTitle() {
		return strings[3];
	}

	/**
	* {@inheritDoc}
	*/
	@Override
	public boolean isAvailable() {
		return context.getProfile().hasFlag(83886080);
	}

   private static String[] strings = { "", "", "", "" };

}
