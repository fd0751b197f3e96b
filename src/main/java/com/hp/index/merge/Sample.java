/*
 * Holds one row of an IndexedTable: a method key, its numeric value and an optional label, which
 * the two-argument constructor leaves null.
 */
package com.hp.index.merge;

import com.hp.function.descriptor.MethodModel;

public final class Sample {

	protected MethodModel key;
	protected long value;
	protected String label;

	public Sample(MethodModel key, long value) {
		this.key = key;
		this.value = value;
	}

	public Sample(MethodModel key, long value, String label) {
		this.key = key;
		this.value = value;
		this.label = label;
	}
	
}
