package com.hp.jmeter.chart.model;

/** The breakdown of a timing node's cost into shares, as shown by the charts. */
public abstract class Histogram {
}
