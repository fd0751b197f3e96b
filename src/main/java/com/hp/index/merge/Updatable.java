package com.hp.index.merge;

/**
 * Force an update.
 */

public interface Updatable {

	public void update();
}
