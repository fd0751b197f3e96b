/*
 * Pairs a cache key with a label for ResultRegistry to store.
 */
package com.hp.index.merge;

import com.hp.jmeter.cache.Key;

class NamedEntry {
    public Key sample;
    public String label;

    public NamedEntry(Key sample, String label) {
        this.sample = sample;
        this.label = label;
    }
}
