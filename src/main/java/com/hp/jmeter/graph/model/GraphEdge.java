package com.hp.jmeter.graph.model;

/**
 * A named edge to a node; an added edge is one the model puts in, not one the data holds.
 */
public class GraphEdge {

	private final String label;
	private final GraphNode target;
	private final boolean added;

	public GraphEdge(String label, GraphNode target) {
		// An edge made this way comes from the data, not added by the model.
		this(label, target, false);
	}

	public GraphEdge(String label, GraphNode target, boolean added) {
		this.label = label;
		this.target = target;
		this.added = added;
	}

	public GraphNode getTarget() {
		return this.target;
	}
}
