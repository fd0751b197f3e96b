package com.hp.viewer.app.model;

import com.hp.function.descriptor.MethodModel;
import com.hp.function.descriptor.NodeName;

import java.util.Map;

/**
 * Counts of a record kind per (node, method) pair, keyed "i j" by the indexes of the node name and the method.
 */
public class PairTable {

	private final NodeName[] names;
	private final MethodModel[] models;
	private final Map<String, Long> counts;

	/**
	 * The arrays and map are kept as given. getCounts hands out that same map, so edits to it
	 * change the table.
	 */
	public PairTable(NodeName[] names, MethodModel[] models, Map<String, Long> counts) {
		this.names = names;
		this.models = models;
		this.counts = counts;
	}

	public Map<String, Long> getCounts() {
		return counts;
	}

	public NodeName getNodeName(int index) {
		return names[index];
	}

	public MethodModel getMethodModel(int index) {
		return models[index];
	}
}
