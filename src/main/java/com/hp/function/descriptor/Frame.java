package com.hp.function.descriptor;

/**
 * The frame records are read through.
 */
public class Frame {
}
