package com.hp.perf.core.model.sample;

/**
 * A loaded sample: the key of its kind of test and its test entry.
 */
public interface SampleEntry {

	/**
	 * The key of this sample's kind of test, the same key the matching Sampler returns from
	 * getKey.
	 */
	String getKey();

	/**
	 * The test entry that was loaded for this sample.
	 */
	TestEntry getEntry();
}
