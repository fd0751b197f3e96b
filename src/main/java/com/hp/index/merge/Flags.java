package com.hp.index.merge;

import com.hp.app.core.util.DataStore;

/**
 * A data model built from a data set's records: the table models, processors and aggregators the rules and charts
 * create and the views show.
 */
public interface Flags {

	/** Whether the user's setting of the given key is on. */
	static boolean isSet(String key) {
		return DataStore.getBoolean(key);
	}
}
