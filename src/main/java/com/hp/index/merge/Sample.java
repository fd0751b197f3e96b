package com.hp.index.merge;

import com.hp.function.descriptor.LanguageModel;

public final class Sample {

	protected LanguageModel key;
	protected long value;
	protected String label;

	public Sample(LanguageModel key, long value) {
		this.key = key;
		this.value = value;
	}

	public Sample(LanguageModel key, long value, String label) {
		this.key = key;
		this.value = value;
		this.label = label;
	}
	
}
