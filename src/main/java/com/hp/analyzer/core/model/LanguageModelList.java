package com.hp.analyzer.core.model;

import com.hp.function.descriptor.LanguageModel;

/**
 * The methods of a record kind, each with its value (a count or a weight) at the same index.
 */
public class LanguageModelList {

	private final LanguageModel[] models;
	private final long[] values;

	public LanguageModelList(LanguageModel[] models, long[] values) {
		this.models = models;
		this.values = values;
	}

	public long[] getValues() {
		return values;
	}

	public LanguageModel get(int index) {
		return models[index];
	}

	public LanguageModel getModel(int index) {
		return get(index);
	}
}
