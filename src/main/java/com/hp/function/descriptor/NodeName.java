package com.hp.function.descriptor;

/**
 * The name of a node (a class, a method's owner), with or without its qualifier.
 * Callers ask for it under several names; each is a delegate to getName(boolean).
 */
public abstract class NodeName {

	public abstract String getName(boolean qualified);

	public String getName() {
		return getName(true);
	}

	public String getText(boolean qualified) {
		return getName(qualified);
	}

	public String toText(boolean qualified) {
		return getName(qualified);
	}

	public String format(boolean qualified) {
		return getName(qualified);
	}
}
