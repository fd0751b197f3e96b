package com.hp.opcode;

import java.util.Arrays;

/**
 * The capability flags a rule needs, as one mask per record kind: index j is the kind whose opcode has index 39 + j.
 */
public class FlagSet {

    private long[] masks = new long[0];

    /** Adds the bits of mask to the flags of kind j; bits set before stay set. */
    public void set(int j, long mask) {
        // Grows to j + 1 masks, new kinds 0: set(5, 2) on an empty set gives six masks.
        if (j >= masks.length)
            masks = Arrays.copyOf(masks, j + 1);
        masks[j] |= mask;
    }

    /** The masks by kind index; kinds never set are 0. */
    public long[] bits() {
        return masks;
    }
}
