package com.hp.analyzer.core.model;

import com.hp.function.descriptor.MethodModel;

/**
 * The methods of a record kind, each with its value (a count or a weight) at the same index.
 */
public class MethodModelList {

	private final MethodModel[] models;
	private final long[] values;

	/**
	 * Both arrays are kept without copying. models[i] goes with values[i], and getValues hands out
	 * the array itself.
	 */
	public MethodModelList(MethodModel[] models, long[] values) {
		this.models = models;
		this.values = values;
	}

	public long[] getValues() {
		return values;
	}

	public MethodModel get(int index) {
		return models[index];
	}
}
