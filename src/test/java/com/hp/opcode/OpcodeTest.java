/*
 * Checks the opcode table's answers for one known code, and that an unknown code or name is
 * reported as null or -1.
 */
package com.hp.opcode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import org.junit.Test;

public class OpcodeTest {

    @Test
    public void tableAnswersForAKnownOpcode() {
        // Looks up code 0x0c under an empty prefix and reads its index, operand count, flags and
        // kind.
        Opcode op = Opcode.lookup("", 0x0c);
        assertEquals(40, op.index());
        assertEquals(1, op.operands());
        assertEquals(2936599041L, op.flags());
        assertFalse(op.isBasic());
        assertFalse(op.isFinal());
        // 0x0e is not in the table under this prefix, so lookup returns null rather than throwing.
        assertNull(Opcode.lookup("", 0x0e));
        // An unknown name gives -1.
        assertEquals(-1, Opcode.indexOf("none"));
    }
}
