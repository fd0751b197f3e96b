package com.hp.perf.core.model.sample;

/**
 * An assertion of a test, shown by its text.
 */
public interface Assertion {
}
