package com.hp.monitor.core.model.data;

/**
 * Figures of one cache entry: its size and count, with the smallest and largest of each.
 */
public class CacheEntryStats {
	private final long size, count, minSize, minCount, maxSize, maxCount;

	/**
	 * Arguments go size, count, min size, min count, max size, max count; all are long, so a
	 * swapped pair still compiles.
	 */
	public CacheEntryStats(long size, long count, long minSize, long minCount, long maxSize, long maxCount) {
		this.size = size;
		this.count = count;
		this.minSize = minSize;
		this.minCount = minCount;
		this.maxSize = maxSize;
		this.maxCount = maxCount;
	}

	public long getSize() {
		return size;
	}

	public long getCount() {
		return count;
	}

	public long getMinSize() {
		return minSize;
	}

	public long getMinCount() {
		return minCount;
	}

	public long getMaxSize() {
		return maxSize;
	}

	public long getMaxCount() {
		return maxCount;
	}
}
