package com.hp.jmeter.chart.model;

/** The breakdown of a timing node's cost into shares, as shown by the charts. */
public abstract class Histogram {

    /** The number of shares. */
    public abstract int getCount();

    /** The palette slot share j is painted with. */
    public abstract int getColorIndex(int j);

    /** Share j, as a fraction of the whole. */
    public abstract float getValue(int j);

}
