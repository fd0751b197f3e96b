package com.hp.tools.core.client.ui.load;

import java.util.HashSet;
import java.util.Set;

/**
 * The names of the views being loaded, so that one view is not loaded twice at once.
 */
public class PendingSet {

    private final Set names = new HashSet();

    /** False if the name is being loaded already. */
    public synchronized boolean add(String name) {
        // Synchronized, so two threads adding the same name never both get true.
        return names.add(name);
    }

    public synchronized void remove(String name) {
        names.remove(name);
    }
}
