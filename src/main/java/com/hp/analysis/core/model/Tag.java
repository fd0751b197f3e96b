package com.hp.analysis.core.model;

/**
 * The named group a record belongs to.
 */
public class Tag {
	private final String name;

	public Tag(String name) {
		// Kept as given; a null name is not rejected.
		this.name = name;
	}

	public String name() {
		return name;
	}
}
