package com.hp.index.merge;

import com.hp.app.core.util.DataStore;

/**
 * A data model built from a data set's records: the table models, processors and aggregators the rules and charts
 * create and the views show.
 */
public interface Flags {

	/** Whether the user's setting of the given key is on. */
	static boolean isSet(String key) {
		// Reads the stored boolean setting for the key.
		return DataStore.getBoolean(key);
	}

	/** Recomputes from the records of the given kinds: the data set calls it on its listeners. */
	default void refresh(com.hp.opcode.CodeSet codes) {
	}

	/** Drops the data and the ties to the data set. */
	default void release() {
	}
}
