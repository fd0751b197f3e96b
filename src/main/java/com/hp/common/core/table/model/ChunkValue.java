package com.hp.common.core.table.model;

import com.hp.jmeter.cache.Hook;

/**
 * One span of a timeline: the timing node it shows, its start and its length.
 */
public final class ChunkValue {

	final Hook chunk;
	final long start;
	/**
	 * This is a length, not an end; getEndTime adds it to start.
	 */
	final long size;

	public ChunkValue(Hook chunk, long start, long size) {
		this.chunk = chunk;
		this.start = start;
		this.size = size;
	}
}
