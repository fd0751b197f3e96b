/*
 * Collects Items under a name, then freezes them into a sorted array for indexed reads. Items are
 * added to a growable Vector; freeze copies them into an array, drops the Vector and sorts the
 * array by each item's describe(true) text. The list is write-only before freeze and read-only
 * after it.
 */
package com.hp.index.merge;

import java.util.Enumeration;
import java.util.Vector;

import com.hp.jmeter.cache.Item;

public final class ResultList {
    private String name;
    private Vector items;
    private Item samples[];
    private int count;

    private static String message;
    static {
        char ac[] = "".toCharArray();
        for (int i = 0; i < ac.length; i++) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 109;
                    break;
                case 1:
                    key = 56;
                    break;
                case 2:
                    key = 51;
                    break;
                case 3:
                    key = 46;
                    break;
                default:
                    key = 42;
                    break;
            }
            ac[i] ^= key;
        }

        message = (new String(ac)).intern();
    }

    public ResultList(String name) {
        this.name = name;
        items = new Vector();
    }

    public String getName() {
        return name;
    }

    public void add(Item sample) {
        // After freeze items is null, so a later add fails the assertion when assertions are
        // enabled, or throws NullPointerException otherwise.
        assert items != null : message;
        items.add(sample);
    }

    public void freeze() {
        // count is only set here, so size is 0 and get throws until freeze has run.
        count = items.size();
        samples = new Item[count];
        Enumeration ms = items.elements();
        for (int i = 0; ms.hasMoreElements(); )
            samples[i++] = (Item)ms.nextElement();

        items = null;
        SampleComparator p = new SampleComparator();
        // Sorts using SampleComparator, which orders the items by their described text.
        p.sort(samples, count);
    }

    public int size() {
        return count;
    }

    public Item get(int i) {
        return samples[i];
    }

    public int getCount() { return size(); }

    public Item getItem(int i) { return get(i); }
}
