package com.hp.core.base.util;

/**
 * A panel shown in a dialog: refreshed while shown, released when the dialog closes.
 */
public interface Handler
{
	void refresh();

	/**
	 * This is the last call a panel gets, when its dialog closes.
	 */
	void release();
}
