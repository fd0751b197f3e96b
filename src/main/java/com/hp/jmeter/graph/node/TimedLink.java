package com.hp.jmeter.graph.node;

/**
 * A call from one node to another, with the time spent in it.
 */
public class TimedLink {

	private final TimedNode target;
	/**
	 * The time spent in this call, kept apart from the target's weight.
	 */
	private final long cost;

	public TimedLink(TimedNode target, long cost) {
		this.target = target;
		this.cost = cost;
	}

	public TimedNode target() {
		return this.target;
	}

	public long cost() {
		return this.cost;
	}
}
