package com.hp.jmeter.cache;

/** A table of counts of a loaded data set. */
public interface Series {
}
