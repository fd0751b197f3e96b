/*
 * Checks colour conversion with its fallback to black, and that the series symbol table keeps
 * names and shapes aligned, with a filled state for each index.
 */
package com.hp.report;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.awt.Color;

import org.junit.Test;

public class ColorUtilTest {

    @Test
    public void coloursAndSeriesSymbols() {
        // The int is split into red 0x33, green 0x66 and blue 0xBB.
        assertEquals(new Color(0x33, 0x66, 0xBB), ColorUtil.toColor(Integer.valueOf(0x3366BB)));
        assertEquals(Color.black, ColorUtil.parseColor(null));
        // Both null and this string give black instead of an exception.
        assertEquals(Color.black, ColorUtil.parseColor("12345"));

        // Names and symbols are indexed in parallel, so both arrays must be the same length.
        assertEquals(Symbols.names.length, Symbols.symbols.length);
        assertSame(Symbols.diamond, Symbols.symbols[0]);
        // Index 0 is the diamond, drawn unfilled; index 4 is the circle, drawn filled.
        assertFalse(Symbols.isFilled(0));
        assertSame(Symbols.circle, Symbols.symbols[4]);
        assertTrue(Symbols.isFilled(4));
    }
}
