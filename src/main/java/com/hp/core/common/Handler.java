package com.hp.core.common;

/**
 * The model of a panel, reset when the shown items change.
 */
public interface Handler
{
	/**
	 * After this the model must build again from the new items.
	 */
	void reset();
}
