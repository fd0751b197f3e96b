package com.hp.viewer.app.model;

import com.hp.function.descriptor.NodeName;

/**
 * Counts of a record kind per node: the count at an index is that of the node name at the same index.
 */
public class CountTable {

	private final NodeName[] names;
	private final long[] counts;

	/**
	 * The arrays are kept as given. getCounts returns that same array, so changes to it show in
	 * the table.
	 */
	public CountTable(NodeName[] names, long[] counts) {
		this.names = names;
		this.counts = counts;
	}

	public long[] getCounts() {
		return counts;
	}

	public NodeName getNodeName(int index) {
		return names[index];
	}
}
