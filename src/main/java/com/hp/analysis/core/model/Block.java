package com.hp.analysis.core.model;

import com.hp.function.descriptor.Frame;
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
}
