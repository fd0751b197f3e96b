/*
 * Keeps three parallel arrays (node, method and count) that a subclass replaces as a whole through
 * setEntries or setRows, and each replacement notifies the listeners. The accessors are
 * synchronized on the table, so a reader sees one set of arrays.
 */
package com.hp.index.merge;

import com.hp.function.descriptor.MethodModel;
import com.hp.function.descriptor.NodeName;

/**
 * A table of counts per node and method, in the order the collector sets them; total is their sum.
 */
public abstract class PairCountTable extends ValueTableModel {

	protected long total;
	private NodeName[] names = new NodeName[0];
	private MethodModel[] methods = new MethodModel[0];
	private long[] counts = new long[0];

	protected PairCountTable(int flags) {
		super(flags);
	}

	/**
	 * Row i of the table comes from entries[i], so the entries' order becomes the row order.
	 */
	protected final void setEntries(PairEntry[] entries) {
		NodeName[] n = new NodeName[entries.length];
		MethodModel[] m = new MethodModel[entries.length];
		long[] c = new long[entries.length];
		for (int i = 0; i < entries.length; i++) {
			n[i] = entries[i].node;
			m[i] = entries[i].method;
			c[i] = entries[i].count;
		}
		setRows(n, m, c);
	}

	/**
	 * All three arrays must have the same length, because size comes from counts while the
	 * accessors index names and methods by the same row. Listeners are told after the swap, once
	 * the lock is released.
	 */
	protected final void setRows(NodeName[] names, MethodModel[] methods, long[] counts) {
		synchronized (this) {
			this.names = names;
			this.methods = methods;
			this.counts = counts;
		}
		update();
	}

	@Override
	public synchronized int size() {
		// Before any rows are set, counts is empty, so the table has zero rows.
		return counts.length;
	}

	@Override
	public synchronized String labelAt(int row) {
		return names[row].getName(true);
	}

	@Override
	public synchronized String getLabelAt(int row) {
		return methods[row].getSignature();
	}

	@Override
	public synchronized long valueAt(int row) {
		return counts[row];
	}

	public synchronized NodeName getNodeName(int row) {
		return names[row];
	}

	public synchronized MethodModel getMethod(int row) {
		return methods[row];
	}
}
