package com.hp.core.model;

/**
 * Something with a description to show as a tool tip.
 */
public interface Describable
{
	/**
	 * This text is what the item's tool tip shows.
	 */
	String getDescription();
}
