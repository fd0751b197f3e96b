package com.hp.jmeter.cache;

import com.hp.function.descriptor.MethodModel;
import java.util.Vector;

/**
 * One method of a profile's call graph: the samples that hit it, its times, and the links to its callees.
 * The charts ask for the same values under several names; each is a delegate to the one that holds it.
 */
public class Bucket {

	/** Scratch slots a chart filter keeps its node for this bucket in while it links the nodes. */
	public Object chartNode;
	public Object node;

	private final MethodModel model;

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

	public MethodModel getModel() {
		return model;
	}

	public MethodModel getOwner() {
		return getModel();
	}

	public MethodModel getSample() {
		return getModel();
	}

	public MethodModel getKey() {
		return getModel();
	}

	public MethodModel getLabel() {
		return getModel();
	}

	public MethodModel getName() {
		return getModel();
	}

	public MethodModel getMethod() {
		return getModel();
	}

	public MethodModel getLanguage() {
		return getModel();
	}

	public MethodModel getNode() {
		return getModel();
	}

	/** The depth of the method in the call tree. */
	public int getLevel() {
		return level;
	}

	public int getDetails() {
		return getLevel();
	}

	/** The links (ChildLink) to the callees. */
	public Vector getChildren() {
		return children;
	}

	public Vector getLinks() {
		return getChildren();
	}

	public int getCount() {
		return count;
	}

	public int getCalls() {
		return getCount();
	}

	public int getSamples() {
		return getCount();
	}

	/** The offset of the first sample, -1 before any. */
	public long getStart() {
		return start;
	}

	public long getOffset() {
		return getStart();
	}

	public long getEnd() {
		return start + time;
	}

	/** The time in the method, callees included. */
	public long getTime() {
		return time;
	}

	public long getInclusiveTime() {
		return getTime();
	}

	public long getDuration() {
		return getTime();
	}

	public long getTotal() {
		return getTime();
	}

	public long getValue() {
		return getTime();
	}

	public long getWeight() {
		return getTime();
	}

	/** The time in the callees. */
	public long getChildTime() {
		return childTime;
	}

	public long getExcluded() {
		return getChildTime();
	}

	public long getExtra() {
		return getChildTime();
	}

	public long getCpuTime() {
		return cpuTime;
	}

	public long getActive() {
		return getCpuTime();
	}

	/** The time the method waited (not on the CPU). */
	public long getIdle() {
		return time - cpuTime;
	}

	public long getOverhead() {
		return getIdle();
	}

	public long getAllocated() {
		return allocated;
	}
}
