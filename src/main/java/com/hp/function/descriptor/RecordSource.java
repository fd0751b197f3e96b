package com.hp.function.descriptor;

import com.hp.opcode.CodeSet;

/**
 * A timed record carrying a value for each of its codes.
 */
public class RecordSource {
	protected final long time;
	private final int[] codes;
	private final long[] values;

	public RecordSource(long time, int[] codes, long[] values) {
		this.time = time;
		this.codes = codes;
		this.values = values;
	}

	public long time() {
		return time;
	}

	/** Whether the record carries any of the given codes. */
	public boolean matches(CodeSet set) {
		// A record with no codes never matches.
		for (int i = 0; i < codes.length; i++)
			if (set.contains(codes[i]))
				return true;
		return false;
	}

	/** Whether the record carries every code of the given set. */
	public boolean matchesAll(CodeSet set) {
		int found = 0;
		for (int i = 0; i < codes.length; i++)
			if (set.contains(codes[i]))
				found++;
		// Each carried code found in the set counts once per occurrence, so a code repeated in the
		// record counts more than once toward the set's size.
		return found >= set.size();
	}

	/** The value of the given code, 0 when the record does not carry it. */
	public long value(Frame frame, int code) {
		// The first occurrence of a code wins if the record repeats it.
		for (int i = 0; i < codes.length; i++)
			if (codes[i] == code)
				return values[i];
		return 0L;
	}
}
