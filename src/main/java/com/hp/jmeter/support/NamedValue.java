package com.hp.jmeter.support;

/**
 * A name with its value.
 */
public interface NamedValue
{
	/**
	 * The name the value is listed under.
	 */
	String getName();

	Object getValue();
}
