package com.hp.perf.core.model.sample;

/**
 * One monitored test: a bean with counts of its requests, assertions and headers; reset() clears what it has
 * gathered since it was last shown.
 */
public interface TestEntry extends com.hp.app.core.jmx.model.Sampler {

	int getRequestCount();

	int getAssertCount();

	int getHeaderCount();

	/**
	 * Call this after the entry has been shown, so the next display holds only new results.
	 */
	void reset();
}
