package com.hp.perf.core.model.sample;

import java.util.Iterator;

/**
 * A kind of test shown in the control view's type list: its label, its key, and its entries.
 */
public interface Sampler {

	/**
	 * The text shown for this kind in the control view's type list.
	 */
	String getLabel();

	/**
	 * Identifies the kind. A SampleEntry's getKey names the kind it belongs to.
	 */
	String getKey();

	/** Its test entries (TestEntry; the monitor's nodes are TestNodes as well). */
	Iterator getEntries();
}
