package com.hp.b.a.e.a.stats;

/**
 * A named value a view was made with.
 */
public class Argument {
	/**
	 * Both stay null until set.
	 */
	private String name;
	private String value;

	public void setName(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public void setValue(String value) {
		this.value = value;
	}

	public String getValue() {
		return value;
	}
}
