package com.hp.net.conn;

/**
 * A name in an expression of the list language.
 */
public class Atom extends Expression {

	private final String name;

	public Atom(String name) {
		this.name = name;
	}

	@Override
	public String toString() {
		return name;
	}
}
