/*
 * Hashtable subclass whose store and lookup take String keys and pass them straight to put and
 * get.
 */
package com.hp.jmeter.util;

import java.util.Hashtable;

/**
 * A hash table keyed by strings.
 */
public class StringTable extends Hashtable {
	public StringTable(int capacity) {
		super(capacity);
	}

	public void store(String key, Object value) {
		put(key, value);
	}

	public Object lookup(String key) {
		return get(key);
	}
}
