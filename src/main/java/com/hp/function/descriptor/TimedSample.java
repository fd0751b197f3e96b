package com.hp.function.descriptor;

/**
 * A trace event that also carries a marker and a weight.
 */
public class TimedSample extends TraceElement {
	private final int marker;
	private final int weight;

	/**
	 * Kind, time and start are kept by TraceElement. Marker and weight are stored as given.
	 */
	public TimedSample(int kind, long time, boolean start, int marker, int weight) {
		super(kind, time, start);
		this.marker = marker;
		this.weight = weight;
	}

	public int marker() {
		return marker;
	}

	public int weight() {
		return weight;
	}
}
