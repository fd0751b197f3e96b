package com.hp.index.merge;

import com.hp.function.descriptor.NodeName;

public final class RowEntry {
    protected NodeName source;
    protected long     offset;
    protected String   label;

    public RowEntry(NodeName node, long start) {
        source = node;
        offset = start;
    }
    
    public RowEntry(NodeName node, long start, String label) {
        source = node;
        offset = start;
        this.label = label;
    }
    
    public void advance(long step) {
        offset += step;
    }
}
