package com.hp.function.descriptor;

/**
 * What an alert console watches: the data item its alerts name.
 */
public interface ResultStore {

    /**
     * The data item whose alerts the console lists.
     */
    ConfigKey getModel();
}
