package com.hp.analysis.core.model;

import com.hp.function.descriptor.NodeName;
import com.hp.function.descriptor.SourceFile;
import com.hp.function.descriptor.TraceElement;

/**
 * A logged record (kind 28): its group, the name it is about and its source file.
 */
public class Record extends TraceElement {
	private final Tag tag;
	private final NodeName name;
	private final SourceFile file;

	public Record(long time, Tag tag, NodeName name, SourceFile file) {
		super(28, time, true);
		this.tag = tag;
		this.name = name;
		this.file = file;
	}

	public Tag getTag() {
		return tag;
	}

	public NodeName getName() {
		return name;
	}

	public SourceFile getFile() {
		return file;
	}
}
