package com.hp.app.core.jmx.model;

/**
 * Told by a sampler when its values have changed.
 */
public interface Updater {

	void update();
}
