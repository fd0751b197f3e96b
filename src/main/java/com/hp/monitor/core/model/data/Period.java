package com.hp.monitor.core.model.data;

/**
 * A span of time: its start and its length, in milliseconds.
 */
public class Period {
	private final long start;
	private final long length;

	/**
	 * The end is start + length: 1000 and 500 end at 1500.
	 */
	public Period(long start, long length) {
		this.start = start;
		this.length = length;
	}

	public long getStart() {
		return start;
	}

	public long getLength() {
		return length;
	}
}
