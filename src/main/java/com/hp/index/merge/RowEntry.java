/*
 * Holds a node with a running cost and an optional text label.
 */
package com.hp.index.merge;

import com.hp.function.descriptor.NodeName;

public final class RowEntry {
    protected NodeName item;
    protected long     cost;
    protected String   text;

    public RowEntry(NodeName node, long start) {
        item = node;
        cost = start;
    }
    
    /**
     * With the two-argument constructor, text stays null.
     */
    public RowEntry(NodeName node, long start, String label) {
        item = node;
        cost = start;
        this.text = label;
    }
    
    /**
     * Adds step to the running cost; a negative step lowers it.
     */
    public void advance(long step) {
        cost += step;
    }
}
