package com.hp.jmeter.cache;

import com.hp.function.descriptor.NodeName;

/**
 * A named object of a heap dump (a class object), with its type and the line it was declared at.
 */
public class Item extends Key {

	private final NodeName type;

	private final String name;

	private int lineNumber;

	public Item(long key, NodeName type, String name) {
		super(key);
		this.type = type;
		this.name = name;
	}

	@Override
	public NodeName getType() {
		return type;
	}

	/**
	 * The same value as getType.
	 */
	public NodeName getContent() {
		return type;
	}

	/** The full name, or the part after the last '.'. */
	@Override
	public String describe(boolean verbose) {
		// With no '.' lastIndexOf gives -1 and the whole name is kept; "java.lang.String" gives
		// "String".
		return verbose ? name : name.substring(name.lastIndexOf('.') + 1);
	}

	public void setLineNumber(int lineNumber) {
		this.lineNumber = lineNumber;
	}

	/** The static field of this class with the given name. */
	public String getAttribute(String name) {
		return name.intern();
	}
}
