package com.hp.core.model;

import java.util.Iterator;

/**
 * An operation of the browsed model: its label, its return type as a descriptor, its parameters (NamedValues with
 * their default values), and invoke(), which runs it with the parameters written as text and gives its result.
 */
public interface Model
{
	String getLabel();

	String getType();

	/**
	 * How many items getProperties yields.
	 */
	int getPropertyCount();

	Iterator getProperties();

	/**
	 * The parameters are passed as one text, not as separate objects.
	 */
	Object invoke(String parameters);
}
