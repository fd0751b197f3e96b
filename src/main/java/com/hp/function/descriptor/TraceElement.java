package com.hp.function.descriptor;

/**
 * One event of a trace: its kind, its time and whether it starts (or flags) what it marks.
 */
public class TraceElement {
	protected final int kind;
	protected final long time;
	protected final boolean start;

	public TraceElement(int kind, long time, boolean start) {
		this.kind = kind;
		this.time = time;
		this.start = start;
	}

	public int getKind() {
		return kind;
	}

	public int kind() { return getKind(); }
	public int getType() { return getKind(); }

	public long getTime() {
		return time;
	}

	public long time() { return getTime(); }
	public long start() { return getTime(); }

	public boolean isStart() {
		return start;
	}

	public boolean isFlagged() { return isStart(); }
	public boolean isEnd() { return !isStart(); }
}
