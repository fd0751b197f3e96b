/*
 * Builds a fixed table of opcode descriptors when the class loads, then answers lookups against
 * it. The static block calls defineBasic or defineExtended for each entry. Each of these builds an
 * Opcode of kind 1 or 2 and hands it to register, which fills three shared static tables: name by
 * index, index by name, and descriptor by name-plus-opcode key. lookup, indexOf and name read
 * those tables, while the instance predicates test single bits of the stored flags. The tables and
 * messages are declared above the static block because static initializers run in textual order.
 */
package com.hp.opcode;

import com.hp.common.core.Locale2;

import java.util.HashMap;
import java.util.logging.Logger;

/**
 * Translate a name/opcode pair into an Opcode object.
 */

public class Opcode {

    private static Logger logger = Locale2.getLogger();

    /**
     * Maps the key built by key() to its descriptor and is filled only by register.
     */
    private static HashMap byKeyIndex = new HashMap(234);  // Opcode
    private static HashMap byName = new HashMap(234);  //  String -> Integer
    /**
     * Holds the name for each index, so every index passed to register must be below 117.
     */
    private static String[] names = new String[117];

    /**
     * Set to 1 by defineBasic and to 2 by defineExtended, and tested by isBasic.
     */
    private int kind;           // 1 or 2
    private String owner;
    private int index;
    private int operands;
    private long flags;         
    private int stackEffect;
    private int localsEffect;
    private int groupId;

    /**
     * Initialized before the static block runs, because register's assertion reads messages[1].
     */
    private static String[] messages = {
            decode(toChars("")),
            decode(toChars(""))
    };
    
    static {
        // Arguments are owner, index, opcode, operand count, name, flag bits, stack effect, locals
        // effect and group id, in that order. The indexes in this table fall between 40 and 77.
        defineExtended(decode(toChars("")), 40, 0x0b, 1, decode(toChars("")), 1057550849L, 0, 0, 13);
        defineExtended(decode(toChars("")), 40, 0x0c, 1, decode(toChars("")), 2936599041L, 0, 0, 13);
        defineExtended(decode(toChars("")), 40, 0x0d, 1, decode(toChars("")), 4010340865L, 0, 0, 13);
        defineBasic(decode(toChars("")), 0x31, 0x0b, 3, decode(toChars("")), -72056215621734215L, 0, 0, 1);
        defineBasic(decode(toChars("")), 0x36, 0x0b, 3, decode(toChars("")), -71916440206053139L, 0, 1, 1);
        defineBasic(decode(toChars("")), 0x37, 0x0b, 3, decode(toChars("")), -72056198441733495L, 0, 0, 6);
        defineBasic(decode(toChars("")), 0x38, 0x0b, 1, decode(toChars("")), -72057590011137399L, 0, 0, 6);
        defineExtended(decode(toChars("")),  0x47, 0x0b, 12, decode(toChars("")), 251851401L, 0, 0, 6);
        defineBasic(decode(toChars("")), 0x39, 0x0b, 1, decode(toChars("")), -72057590011137535L, 0, 0, 2);
        defineBasic(decode(toChars("")), 0x3a, 0x0b, 1, decode(toChars("")), -72057590011137535L, 0, 0, 18);
        defineBasic(decode(toChars("")), 0x3b, 0x0b, 5, decode(toChars("")), 251982337L, 0, 0, 3);
        defineBasic(decode(toChars("")), 0x3c, 0x0b, 6, decode(toChars("")), -72057590011268403L, 0, 0, 3);
        defineBasic(decode(toChars("")), 0x3d, 0x0b, 6, decode(toChars("")), -72057590011268403L, 0, 0, 3);
        defineBasic(decode(toChars("")), 0x3e, 0x0b, 6, decode(toChars("")), -72057590011268403L, 0, 0, 3);
        defineBasic(decode(toChars("")), 0x3f, 0x0b, 7, decode(toChars("")), -72057590011268867L, 0, 1, 14);
        defineBasic(decode(toChars("")), 0x40, 0x0b, 3, decode(toChars("")), -72056207031799555L, 0, 1, 14);
        defineBasic(decode(toChars("")), 0x41, 0x0b, 8, decode(toChars("")), -72056207031668499L, 0, 1, 16);
        defineBasic(decode(toChars("")), 0x42, 0x0b, 9, decode(toChars("")), -72056207031668499L, 0, 1, 16);
        defineExtended(decode(toChars("")),  0x43, 0x0b, 10, decode(toChars("")), 251982029L, 0, 1, 16);
        defineBasic(decode(toChars("")), 0x29, 0x0b, 1, decode(toChars("")), -72057577126235639L, 0, 0, 13);
        defineBasic(decode(toChars("")), 0x2a, 0x0b, 1, decode(toChars("")), -72057585716170231L, 0, 0, 13);
        defineBasic(decode(toChars("")), 0x2b, 0x0b, 1, decode(toChars("")), -72057577126235639L, 0, 0, 13);
        defineBasic(decode(toChars("")), 0x2c, 0x0b, 1, decode(toChars("")), -72057577126235639L, 0, 0, 13);
        defineBasic(decode(toChars("")), 0x2d, 0x0b, 1, decode(toChars("")), -72057577126235639L, 0, 0, 13);
        defineBasic(decode(toChars("")), 0x2e, 0x0b, 1, decode(toChars("")), -72057585716170231L, 0, 0, 13);
        defineBasic(decode(toChars("")), 0x2f, 0x0b, 1, decode(toChars("")), -72057577126235639L, 0, 0, 13);
        defineBasic(decode(toChars("")), 0x30, 0x0b, 1, decode(toChars("")), -72057577126235639L, 0, 0, 13);
        defineBasic(decode(toChars("")), 0x32, 0x0b, 1, decode(toChars("")), -72057585716170231L, 0, 0, 13);
        defineBasic(decode(toChars("")), 0x33, 0x0b, 1, decode(toChars("")), -72057585716170231L, 0, 0, 13);
        defineBasic(decode(toChars("")), 0x44, 0x0b, 3, decode(toChars("")), -72056198441864467L, 0, 0, 3);
        defineExtended(decode(toChars("")),  0x46, 0x0b, 11, decode(toChars("")), 251982541L, 0, 0, 30);
        defineExtended(decode(toChars("")),  0x45, 0x0b, 11, decode(toChars("")), 251982045L, 0, 0, 30);
        defineBasic(decode(toChars("")),  0x48, 0x0b,  1, decode(toChars("")), -72057590011268471L, 0, 0, 13);
        defineBasic(decode(toChars("")),  0x49, 0x0b,  1, decode(toChars("")), -72057590011268471L, 0, 0, 13);
        defineBasic(decode(toChars("")),  0x4a, 0x0b,  1, decode(toChars("")), -72057590011268471L, 0, 0, 13);
        defineBasic(decode(toChars("")), 0x4b, 0x0b, 13, decode(toChars("")), -72057590011268915L, 0, 1, 30);
        defineBasic(decode(toChars("")), 0x4c, 0x0b,  7,  decode(toChars("")), -72057590011268403L, 0, 2, 10);
        defineBasic(decode(toChars("")), 0x4d, 0x0b,  7,  decode(toChars("")), -72057590011268403L, 0, 2, 10);
    }

    protected Opcode(int kind, String owner, int index, int operands, long flags, int stackEffect, int localsEffect, int groupId) {
        this.kind = kind;
        this.owner = owner;
        this.index = index;
        this.operands = operands;
        // Bit 0 is forced on, so every value returned by flags() is odd, whatever the table
        // passes.
        this.flags = (flags | 1L);
        this.stackEffect = stackEffect;
        this.localsEffect = localsEffect;
        this.groupId = groupId;
    }

    private static String key(String name, int opcode) {
        // The opcode is appended in decimal, so name "x" with opcode 11 gives the key "x11".
        return name + opcode;
    }

    private static void register(int index, int opcode, String name, Opcode op) {
        // The first name registered for an index is kept. Later entries for the same index only
        // assert that the name is the same reference, which relies on decode interning its result.
        if (names[index] == null) {
            names[index] = name;
            byName.put(name, new Integer(index));
        } else {
            assert names[index] == name;
        }
        String key = key(name, opcode);
        // Duplicate keys are rejected only when assertions are enabled; otherwise put replaces the
        // earlier descriptor.
        assert byKeyIndex.get(key) == null : messages[1];
        byKeyIndex.put(key, op);
    }

    private static void defineExtended(String owner, int index, int opcode, int operands, String name, long flags, int stackEffect, int localsEffect, int groupId) {
        register(index, opcode, name, new Opcode(2, owner, index, operands, flags, stackEffect, localsEffect, groupId));
    }
    
    private static void defineBasic(String owner, int index, int opcode, int operands, String name, long flags, int stackEffect, int localsEffect, int groupId) {
        register(index, opcode, name, new Opcode(1, owner, index, operands, flags, stackEffect, localsEffect, groupId));
    }
    
    public static int add(int a, int b) {
        return (b + a);
    }

    /**
     * Subtracts the first argument from the second, so subtract(3, 10) returns 7.
     */
    public static int subtract(int a, int b) {
        return (b - a);
    }

    /**
     * Lookup info.
     */
    public static Opcode lookup(String name, int opcode) {
        // Returns null when nothing was registered under this name and opcode pair.
        return (Opcode) byKeyIndex.get(key(name, opcode));
    }

    /**
     * Lookup index only.
     */
    public static int indexOf(String name) {
        boolean cf = OpcodeState.checkFlag;
        Integer i = (Integer) byName.get(name);
        // When OpcodeState.checkFlag is false, an unknown name is logged after messages[0] and
        // reported as -1.
        if (!cf && i == null) {
            logger.info(messages[0] + name);
            return -1;
        }
        return i;
    }

    public int index() {
        return index;
    }
    
    public int operands() {
        return operands;
    }
    
    public long flags() {
        return flags;
    }
    
    public boolean isBasic() {
        int k = kind;
        // Without the flag, kind is mapped to 1 or 0; with it, the low bit of kind is tested
        // directly. Both paths give true for kind 1 and false for kind 2.
        if (!OpcodeState.checkFlag) {
            k = kind == 1 ? 1 : 0;
        }
        return (k & 1) != 0;
    }

    public String name() {
        // Reads the shared table, so the result is the name first registered for this index.
        return names[index]; 
    }

    public String getName() {
        return name();
    }

    /**
     * Tests the same bit, mask 8, as isStatic.
     */
    public boolean isExec() {
        return isStatic();
    }

    /**
     * Tests the same bit, mask 0x20, as isSynchronized.
     */
    public boolean isHidden() {
        return isSynchronized();
    }
    
    public boolean isStatic() {
        // Masking with a positive constant leaves 0 or the mask itself, so signum yields 0 or 1
        // and the flag-dependent step below never changes the result.
        int set = Long.signum(flags & 8);
        if (!OpcodeState.checkFlag) {
            set = set != 0 ? 1 : 0;
        }
        return (set & 1) != 0;
    }
    
    public boolean isFinal() {
        // Same pattern as isStatic, applied to bit 0x10.
        int set = Long.signum(flags & 0x10);
        if (!OpcodeState.checkFlag) {
            set = set != 0 ? 1 : 0;
        }
        return (set & 1) != 0;
    }
    
    public boolean isSynchronized() {
        // Same pattern as isStatic, applied to bit 0x20.
        int set = Long.signum(flags & 0x20);
        if (!OpcodeState.checkFlag) {
            set = set != 0 ? 1 : 0;
        }
        return (set & 1) != 0;
    }

    // Single-character strings get their first character flipped before decoding.
    private static char[] toChars(String s) {
        char c[] = s.toCharArray();
        int len;
        do {
            len = c.length;
            // Arrays of length zero, or of two or more, are returned unchanged. The loop body runs
            // once, because a length of zero returns before the while test.
            if (len >= 2 || len == 0) return c;
        } while (len == 0);
        // A single character is XORed with 0x71 here, then decode applies its own position key on
        // top.
        c[0] ^= 0x71;
        return c;
    }

    /**
     * Works in place: each character is XORed with a key chosen by its position modulo 5, so the
     * caller's array is changed. The result is interned so equal names share one reference, which
     * register's identity assertion depends on.
     */
    private static String decode(char c[]) {
        int i = 0;
        // The length check skips the loop for an empty array, since a do-while would otherwise
        // touch index 0.
        if (c.length > 0) do {
            char k;
            switch (i % 5) {
            case 0: k = 93;
                break;
            case 1: k = 15;
                break;
            case 2: k = 27;
                break;
            case 3: k = 81;
                break;
            default: k = 113;
                break;
            }
            c[i] ^= k;
            i++;
        } while (i < c.length);
        return new String(c).intern();
    }

}
