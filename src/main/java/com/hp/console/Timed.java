package com.hp.console;

/**
 * A console parameter that the worker brings up to the time of its data set.
 */
public interface Timed {
}
