package com.hp.tools.core.model;

/** A package of the loaded classes. */
public class PackageModel {
	private final String name;

	public PackageModel(String name) {
		// Put in front of a type name with a dot, as ArrayNodeName does.
		this.name = name;
	}

	public String getName() {
		return name;
	}
}
