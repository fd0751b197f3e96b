package com.hp.jmeter.cache;

import com.hp.function.descriptor.MethodModel;
import java.util.Vector;

/**
 * One method of a profile's call graph: the samples that hit it, its times, and the links to its callees.
 */
public class Bucket {

	/** Scratch slots a chart filter keeps its node for this bucket in while it links the nodes. */
	public Object chartNode;
	public Object node;

	private final MethodModel model;

	/**
	 * Fixed at construction; CallGraph gives 0.
	 */
	private final int level;

	private final Vector children = new Vector();

	private int count;

	private long start = -1L;

	private long time;

	private long childTime;

	private long cpuTime;

	private long allocated;

	public Bucket(MethodModel model, int level) {
		this.model = model;
		this.level = level;
	}

	/** Adds one sample at the given offset: its time (callees included), CPU time and allocated bytes. */
	public void add(long offset, long time, long cpuTime, long allocated) {
		// Only the first sample sets the start; later offsets are ignored.
		if (count++ == 0)
			start = offset;
		this.time += time;
		this.cpuTime += cpuTime;
		this.allocated += allocated;
	}

	/** Adds time spent in a callee. */
	public void addChildTime(long time) {
		childTime += time;
	}

	public MethodModel getMethod() {
		return model;
	}

	/** The depth of the method in the call tree. */
	public int getLevel() {
		return level;
	}

	/** The links (ChildLink) to the callees. */
	public Vector getChildren() {
		// The live vector: CallGraph adds links to it directly.
		return children;
	}

	public int getCount() {
		return count;
	}

	/** The offset of the first sample, -1 before any. */
	public long getStart() {
		return start;
	}

	public long getEnd() {
		// Before any sample this is -1 plus the time.
		return start + time;
	}

	/** The time in the method, callees included. */
	public long getTime() {
		return time;
	}

	/** The time in the callees. */
	public long getChildTime() {
		return childTime;
	}

	public long getCpuTime() {
		return cpuTime;
	}

	/** The time the method waited (not on the CPU). */
	public long getIdle() {
		// Negative when more CPU time than time was added.
		return time - cpuTime;
	}

	public long getAllocated() {
		return allocated;
	}
}
