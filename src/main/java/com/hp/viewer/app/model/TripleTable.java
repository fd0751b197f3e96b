package com.hp.viewer.app.model;

import com.hp.function.descriptor.MethodModel;
import com.hp.function.descriptor.NodeName;
import com.hp.function.descriptor.SourceFile;

import java.util.Map;

/**
 * Counts of a record kind per (node, method, source file), keyed "i j k" by the three indexes.
 */
public class TripleTable extends PairTable {

	private final SourceFile[] files;

	/**
	 * The files array is held as given. Its indexes are the third part of each key.
	 */
	public TripleTable(NodeName[] names, MethodModel[] models, SourceFile[] files, Map<String, Long> counts) {
		super(names, models, counts);
		this.files = files;
	}

	public SourceFile getSourceFile(int index) {
		return files[index];
	}
}
