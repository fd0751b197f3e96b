package com.hp.jmeter.display.histogram;

import java.awt.Color;

/** The colours and labels of the shares of a {@link Layout}. */
public class Palette {
    private final int size;
    private final Color[] colors;
    private final String[] labels;

    public Palette(int size, int slots) {
        this.size = size;
        this.colors = new Color[slots];
        this.labels = new String[slots];
    }

    /** The colour of each slot as the palettes define it. */
    private static final Color[] defined = new Color[64];

    /**
     * Sets the slot in this palette and in the table getColor reads, which all palettes share, so
     * a later define of the slot in any palette replaces its colour there.
     */
    public void define(int index, int rgb, String label) {
        colors[index] = new Color(rgb);
        labels[index] = label;
        defined[index] = colors[index];
    }

    /** The colour defined for a slot; any other value is taken as an RGB colour. */
    public static Color getColor(int index) {
        if (index >= 0 && index < defined.length && defined[index] != null)
            return defined[index];
        return new Color(index);
    }
}
