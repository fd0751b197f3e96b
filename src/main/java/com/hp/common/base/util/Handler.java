package com.hp.common.base.util;

/**
 * Told of a change, by a ChangeNotifier.
 */
public interface Handler
{
	/**
	 * Runs inside notifyChange, on the notifying thread, once for each change.
	 */
	void changed();
}
