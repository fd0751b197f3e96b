package com.hp.jmeter.cache;

/** A timing node of a loaded data set that may carry a profile. */
public interface Hook {
    ProfileNode getNode();

    /** Where the node starts and how long it lasts, as the timelines show it. */
    long getStart();

    long getSize();

    /** Whether the node's profile holds samples. */
    boolean isActive();
}
