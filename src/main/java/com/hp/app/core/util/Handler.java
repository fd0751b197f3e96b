package com.hp.app.core.util;

/**
 * Told when the count of console entries has changed.
 */
public interface Handler
{
	void updateCount();
}
