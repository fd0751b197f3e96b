package com.hp.jmeter.display.histogram;

import com.hp.jmeter.chart.model.Histogram;

/** The shares of a timing node's cost, one per slot of its {@link Palette}. */
public class Layout extends Histogram {
    private final Palette palette;
    /**
     * Fifteen shares, each 0 until set; an index outside 0 to 14 throws.
     */
    private final float[] values = new float[15];

    public Layout(Palette palette) {
        this.palette = palette;
    }

    public void setValue(int index, float value) {
        values[index] = value;
    }

    public float get(int index) {
        return values[index];
    }

    public int getCount() {
        return values.length;
    }

    /**
     * Share j is painted with palette slot j.
     */
    public int getColorIndex(int index) {
        return index;
    }

    public float getValue(int index) {
        return get(index);
    }
}
