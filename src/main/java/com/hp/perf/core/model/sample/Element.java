package com.hp.perf.core.model.sample;

/**
 * The type of the value cells of the request table, which are edited in place.
 */
public interface Element {
}
