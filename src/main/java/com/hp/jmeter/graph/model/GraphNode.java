package com.hp.jmeter.graph.model;

import com.hp.jmeter.cache.Key;

/**
 * A node of the object graph: the key it stands for, its cost (the key's size until set)
 * and the edges to the nodes it refers to.
 */
public class GraphNode {

	public boolean marked;

	private final Key item;
	private long cost;
	/**
	 * Starts empty rather than null, so a node with no edges loops zero times.
	 */
	private GraphEdge[] edges = new GraphEdge[0];

	public GraphNode(Key item) {
		this.item = item;
		this.cost = item.getSize();
	}

	public Key getItem() {
		return this.item;
	}

	public long getCost() {
		return this.cost;
	}

	public void setCost(long cost) {
		this.cost = cost;
	}

	public GraphEdge[] getEdges() {
		return this.edges;
	}

	public void setEdges(GraphEdge[] edges) {
		this.edges = edges;
	}

	/**
	 * Child and parent edges are the one edges array, so setting either replaces both.
	 */
	public GraphEdge[] getChildEdges() {
		return getEdges();
	}

	public void setParentEdges(GraphEdge[] edges) {
		setEdges(edges);
	}

	public void setChildEdges(GraphEdge[] edges) {
		setEdges(edges);
	}
}
