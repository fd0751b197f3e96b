/*
 * Mutable holder for one string value, null until set through the constructor or setValue.
 */
package com.hp.ui.tree;

public class ValueHolder
{

	public ValueHolder()
	{
	}

	public ValueHolder(String value)
	{
		this.value = value;
	}

	public String getValue()
	{
		return value;
	}

	public void setValue(String value)
	{
		this.value = value;
	}

	private String value;
}
