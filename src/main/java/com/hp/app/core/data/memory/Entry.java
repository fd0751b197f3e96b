package com.hp.app.core.data.memory;

/**
 * A task entry: the name it asks for, and whether its result may be chosen from a list.
 */
public interface Entry {

    boolean isSelectable();

    String getValue();
}
