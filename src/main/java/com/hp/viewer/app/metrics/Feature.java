package com.hp.viewer.app.metrics;

import com.hp.function.descriptor.TestSession;
import com.hp.opcode.FlagSet;

/**
 * Something the user can apply to an opened data set (a rule, a chart filter): its display name, the data sets it
 * applies to and the record flags it needs.
 */
public abstract class Feature {

	private final String name;

	protected Feature(String displayName) {
		this.name = displayName;
	}

	public String getName() {
		return name;
	}

	/**
	 * Defaults to the display name.
	 */
	public String getTitle() {
		return getName();
	}

	public abstract boolean appliesTo(TestSession session);

	/** The flag sets a data set must hold one of in full; none by default. */
	public FlagSet[] getDependencies() {
		// A new empty array on each call. Empty means the feature asks for no flags.
		return new FlagSet[0];
	}
}
