package com.hp.profile.model.descriptor;

import com.hp.function.descriptor.RecordSource;

/**
 * A timed record read as a span starting at its time.
 */
public class Span extends RecordSource {
	public Span(long time, int[] codes, long[] values) {
		super(time, codes, values);
	}

	public long start() {
		// Returns the same value as time(). A span here has no end of its own.
		return time();
	}
}
