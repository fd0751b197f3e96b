/*
 * Adds a source-file array that runs parallel to the pair table's rows, and fills it together with
 * them through setEntries(TripleEntry[]).
 */
package com.hp.index.merge;

import com.hp.function.descriptor.MethodModel;
import com.hp.function.descriptor.NodeName;
import com.hp.function.descriptor.SourceFile;

/**
 * A table of counts per node, method and source file, in the order the collector sets them.
 */
public abstract class TripleCountTable extends PairCountTable {

	private SourceFile[] files = new SourceFile[0];

	protected TripleCountTable(int flags) {
		super(flags);
	}

	protected final void setEntries(TripleEntry[] entries) {
		NodeName[] n = new NodeName[entries.length];
		MethodModel[] m = new MethodModel[entries.length];
		SourceFile[] f = new SourceFile[entries.length];
		long[] c = new long[entries.length];
		for (int i = 0; i < entries.length; i++) {
			n[i] = entries[i].node;
			m[i] = entries[i].method;
			f[i] = entries[i].file;
			c[i] = entries[i].count;
		}
		// files is swapped before setRows replaces the other arrays and notifies listeners, so
		// when they are told, getSourceFile already returns the new files.
		synchronized (this) {
			files = f;
		}
		setRows(n, m, c);
	}

	/**
	 * The row must be below the length of the last entries array that was set. Before any set,
	 * files is empty.
	 */
	public synchronized SourceFile getSourceFile(int row) {
		return files[row];
	}
}
