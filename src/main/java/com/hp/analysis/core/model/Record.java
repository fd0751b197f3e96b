package com.hp.analysis.core.model;

import com.hp.function.descriptor.NodeName;
import com.hp.function.descriptor.SourceFile;
import com.hp.function.descriptor.TraceElement;

/**
 * A logged record (kind 28, or another kind given): its group, the name it is about and its source file.
 */
public class Record extends TraceElement {
	private final Tag tag;
	private final NodeName name;
	private final SourceFile file;

	public Record(long time, Tag tag, NodeName name, SourceFile file) {
		// Kind 28 is the default; the other constructor takes any other kind.
		this(28, time, tag, name, file);
	}

	/** A record of another kind (a tag record is kind 31). */
	public Record(int kind, long time, Tag tag, NodeName name, SourceFile file) {
		super(kind, time, true);
		// Tag, name and file are stored as given, nulls included.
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
