package com.hp.jmeter.cache;

import java.util.LinkedHashSet;
import java.util.Set;

/** The classes a class loader defined, and the loader object itself (the entry) once it is read. */
public class LoaderClasses {
    private Key entry;
    private int count;
    private final Set classes = new LinkedHashSet();

    LoaderClasses(Key loader, int count, Item first) {
        this.entry = loader;
        this.count = count;
        if (first != null)
            classes.add(first);
    }

    void add(Item type) {
        classes.add(type);
        // count rises on every add, even when the set already holds the class, so it can exceed
        // getItems().size().
        count++;
    }

    void add(Key loader) {
        // Replaces any earlier entry.
        entry = loader;
    }

    public Integer getCount() {
        return Integer.valueOf(count);
    }

    Key getEntry() {
        return entry;
    }

    public Key getKey() {
        return getEntry();
    }

    /** The classes the loader defined. */
    public Set getItems() {
        return classes;
    }

    void setEntry(Key entry) {
        this.entry = entry;
    }
}
