/*
 * Collects key and label pairs under a name, then freezes them into an array for indexed reads.
 * add wraps each pair in a NamedEntry and keeps it in a Vector; freeze copies the entries into an
 * array in insertion order, without sorting, and drops the Vector. The registry accepts writes
 * only before freeze and reads only after it.
 */
package com.hp.index.merge;

import java.util.Enumeration;
import java.util.Vector;

import com.hp.jmeter.cache.Key;

public final class ResultRegistry {
    private String name;
    private Vector items;
    private NamedEntry samples[];
    private int count;

    private static String message;
    static {
        char ac[] = "".toCharArray();
        for (int i = 0; i < ac.length; i++) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 86;
                    break;
                case 1:
                    key = 38;
                    break;
                case 2:
                    key = 46;
                    break;
                case 3:
                    key = 109;
                    break;
                default:
                    key = 32;
                    break;
            }
            ac[i] ^= key;
        }

        message = (new String(ac)).intern();
    }

    public ResultRegistry(String name) {
        this.name = name;
        items = new Vector();
    }

    public String getName() {
        return name;
    }

    public void add(Key sample, String label) {
        // Once freeze has nulled items, add fails here when assertions are on, or throws
        // NullPointerException otherwise.
        assert items != null : message;
        items.add(new NamedEntry(sample, label));
    }

    public void freeze() {
        // count is set only by freeze, so size reports 0 and both getters throw until it has run.
        count = items.size();
        samples = new NamedEntry[count];
        Enumeration ms = items.elements();
        for (int i = 0; ms.hasMoreElements(); )
            samples[i++] = (NamedEntry)ms.nextElement();

        items = null;
    }

    public int size() {
        return count;
    }

    /**
     * getSample and getLabel with the same index return the two halves of the same add call.
     */
    public Key getSample(int i) {
        return samples[i].sample;
    }

    public String getLabel(int i) {
        return samples[i].label;
    }
}
