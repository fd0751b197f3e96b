package com.hp.core.model;

/**
 * A container that stands for more children than are loaded: its values (such as the first child and the count)
 * choose the children it holds.
 */
public interface PlaceholderItem extends ContainerItem
{
	Integer[] getValues();

	/**
	 * New values choose a different set of children.
	 */
	void setValues(Integer[] values);
}
