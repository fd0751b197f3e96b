package com.hp.function.descriptor;

/**
 * A trace entry (kind 30): a numbered node with its name, source and time span. A merge entry
 * adds or replaces the entry of its index; any other entry removes it.
 */
public class TraceNode extends TraceElement {
	private final int index;
	private final NodeName name;
	private final SourceFile source;
	private final long begin;
	private final long end;
	private final boolean merge;

	public TraceNode(long time, int index, NodeName name, SourceFile source, long begin, long end, boolean merge) {
		// The kind is always 30, and the merge flag doubles as the start flag, so isStart() always
		// equals isMerge().
		super(30, time, merge);
		this.index = index;
		this.name = name;
		this.source = source;
		this.begin = begin;
		this.end = end;
		this.merge = merge;
	}

	public int getIndex() {
		return index;
	}

	public NodeName getName() {
		return name;
	}

	public SourceFile getSource() {
		return source;
	}

	public long getStart() {
		return begin;
	}

	public long getEnd() {
		return end;
	}

	/**
	 * Begin and end are not checked. Begin 100 and end 250 give 150, and an end before the begin
	 * gives a negative duration.
	 */
	public long getDuration() {
		return end - begin;
	}

	/**
	 * Same value as getDuration.
	 */
	public long getSpan() { return getDuration(); }

	public boolean isMerge() {
		return merge;
	}
}
