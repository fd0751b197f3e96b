/*
 * Wraps a Span so it can be handled as a block keyed by its time: getKey and getId both return
 * that time, and getSlot wraps the read value in a new Slot on each call. accepts and contains
 * pass to Span's matches and matchesAll.
 */
package com.hp.analysis.core.model;

import com.hp.function.descriptor.Frame;
import com.hp.function.descriptor.Slot;
import com.hp.opcode.CodeSet;
import com.hp.profile.model.descriptor.Span;

/**
 * A timed record read as a block keyed by its time.
 */
public class Block extends Span {
	public Block(long time, int[] codes, long[] values) {
		super(time, codes, values);
	}

	public long getKey() { return time(); }
	public boolean accepts(CodeSet set) { return matches(set); }
	public long read(Frame frame, int code) { return value(frame, code); }
	public long getId() { return getKey(); }
	public boolean contains(CodeSet set) { return matchesAll(set); }
	public Slot getSlot(Frame frame, int code) { return new Slot(read(frame, code)); }
}
