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

	public long getTime() {
		return time;
	}

	public boolean isStart() {
		return start;
	}

	/**
	 * Always the opposite of isStart, so an override of isStart changes both.
	 */
	public boolean isEnd() { return !isStart(); }
}
