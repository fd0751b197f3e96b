/*
 * Groups allocation counts into a two-level table, by type and then by allocation site, with one
 * Accumulator for each pair. getChunks turns each type into a ChunkInfo whose sums come from its
 * sites. Both maps keep the order in which keys were first added.
 */
package com.hp.jmeter.cache;

import com.hp.function.descriptor.MethodModel;
import com.hp.function.descriptor.NodeName;
import java.util.LinkedHashMap;
import java.util.Map;

/** Counts and sizes per type and allocation site. */
public class NodeRef implements Series {
    private final boolean open;
    private final Map types = new LinkedHashMap();

    public NodeRef(boolean open) {
        this.open = open;
    }

    public void add(NodeName type, MethodModel site, int count, int size) {
        // The int size is read as unsigned, so a size of -1 adds 4294967295 instead of
        // subtracting.
        sum(type, site).add(count, size & 0xFFFFFFFFL);
    }

    public void add(Key object, NodeName type, MethodModel site, long size) {
        // One object adds a count of 1 with its long size; the object itself is not kept.
        sum(type, site).add(1, size);
    }

    /**
     * Creates the type's map and the site's accumulator on first use, so a repeated type and site
     * pair always reaches the same accumulator.
     */
    private Accumulator sum(NodeName type, MethodModel site) {
        Map sites = (Map) types.get(type);
        if (sites == null)
            types.put(type, sites = new LinkedHashMap());
        Accumulator sum = (Accumulator) sites.get(site);
        if (sum == null)
            sites.put(site, sum = new Accumulator(site));
        return sum;
    }

    public ChunkInfo[] getChunks() {
        ChunkInfo[] chunks = new ChunkInfo[types.size()];
        int i = 0;
        // Types come out in the order they were first added, and each type's sites in the order
        // first seen.
        for (Object type : types.keySet()) {
            Map sites = (Map) types.get(type);
            chunks[i++] = new ChunkInfo((NodeName) type, (Accumulator[]) sites.values().toArray(new Accumulator[sites.size()]));
        }
        return chunks;
    }

    public boolean isLinked() {
        return !types.isEmpty();
    }

    public boolean isOpen() {
        return open;
    }
}
