package com.hp.app.core.model.items;

/**
 * A named attribute, one a table row, whose value may be edited.
 */
public interface Item
{
	String getName();

	boolean isEditable();

	void setValue(Object value);

	/** Tells whether its value's text fits its cell. */
	void setTextFits(boolean fits);
}
