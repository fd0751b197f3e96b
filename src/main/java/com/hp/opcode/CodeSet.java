package com.hp.opcode;

import java.util.BitSet;

/**
 * The record kinds a processor listens to.
 */
public class CodeSet {

    private final BitSet kinds = new BitSet();

    public void add(int kind) {
        // Kinds must not be negative; BitSet throws on a negative index.
        kinds.set(kind);
    }

    public boolean contains(int kind) {
        return kinds.get(kind);
    }

    public int size() {
        return kinds.cardinality();
    }
}
