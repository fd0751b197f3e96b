/*
 * Checks that masks set for one kind are OR'd together and that kinds never set read back as zero.
 */
package com.hp.opcode;

import static org.junit.Assert.assertArrayEquals;

import org.junit.Test;

public class FlagSetTest {

    @Test
    public void masksOfOneKindAddUpAndUnsetKindsStayZero() {
        FlagSet flags = new FlagSet();
        flags.set(1, 4L);
        // 4 | 1 gives 5 for kind 1.
        flags.set(1, 1L);
        flags.set(3, 8L);
        assertArrayEquals(new long[] { 0L, 5L, 0L, 8L }, flags.bits());
    }
}
