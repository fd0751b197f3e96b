package com.hp.opcode;

/**
 * State shared by the opcode table; the normal paths run while checkFlag is false.
 */
public class OpcodeState {

    /**
     * Static, so one value holds for the whole program.
     */
    public static boolean checkFlag;
}
