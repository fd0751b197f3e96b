package com.hp.function.descriptor;

/**
 * An opened data set.
 */
public interface TestSession {
}
