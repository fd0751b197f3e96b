package com.hp.jmeter.cache;

import com.hp.function.descriptor.NodeName;

/**
 * One type of a table of counts (a {@link Series}): its allocation sites, each with its count and total, and their
 * sums. The total is the bytes (or the time) of the type.
 */
public final class ChunkInfo {

	private final NodeName key;
	private final Accumulator[] sites;
	private long count;
	private long total;

	public ChunkInfo(NodeName key, Accumulator[] sites) {
		this.key = key;
		this.sites = sites;
		// Sums are taken once here, so later changes to the sites do not reach getCount or
		// getTotal; no sites give 0 and 0.
		for (int i = 0; i < sites.length; i++) {
			count += sites[i].getCount();
			total += sites[i].getTotal();
		}
	}

	public NodeName getKey() {
		return key;
	}

	public Accumulator[] getSites() {
		return sites;
	}

	public long getCount() {
		return count;
	}

	public long getTotal() {
		return total;
	}
}
