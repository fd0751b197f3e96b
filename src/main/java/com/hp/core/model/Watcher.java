package com.hp.core.model;

import com.hp.core.common.Handler;

/**
 * Tells its handlers to reset when the element it watches changes.
 */
public interface Watcher
{
	void addHandler(Handler handler);

	/**
	 * A removed handler is not reset on later changes.
	 */
	void removeHandler(Handler handler);
}
