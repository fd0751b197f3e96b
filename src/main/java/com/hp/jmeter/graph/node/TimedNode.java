package com.hp.jmeter.graph.node;

import com.hp.function.descriptor.MethodModel;

/**
 * A method of a call graph with its time (weight) and the links to the methods it calls;
 * its degree is the number of links that lead to it, so a node of degree 0 is a root.
 */
public class TimedNode {

	public boolean visited;

	private final MethodModel key;
	private final long weight;
	private final long details;
	private TimedLink[] links = new TimedLink[0];
	private int degree;

	public TimedNode(MethodModel key, long weight, long details) {
		this.key = key;
		this.weight = weight;
		this.details = details;
	}

	/**
	 * Keeps degree as the count of links into each node; a target linked twice by one caller
	 * counts 2.
	 */
	public void setLinks(TimedLink[] links) {
		// Old links are taken off before new ones count, so setting the same array again leaves
		// every degree unchanged.
		for (int i = 0; i < this.links.length; i++)
			this.links[i].target().degree--;
		this.links = links;
		for (int i = 0; i < links.length; i++)
			links[i].target().degree++;
	}

	public TimedLink[] links() {
		return this.links;
	}

	public int degree() {
		return this.degree;
	}

	public MethodModel key() {
		return this.key;
	}

	public long weight() {
		return this.weight;
	}
}
