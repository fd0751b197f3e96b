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

    public void define(int index, int rgb, String label) {
        colors[index] = new Color(rgb);
        labels[index] = label;
    }
}
