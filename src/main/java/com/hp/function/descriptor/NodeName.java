package com.hp.function.descriptor;

/**
 * The name of a node (a class, a method's owner), with or without its qualifier.
 */
public abstract class NodeName {

	/**
	 * True asks for the fully qualified name. The no-argument overload always asks for it.
	 */
	public abstract String getName(boolean qualified);

	public String getName() {
		return getName(true);
	}
}
