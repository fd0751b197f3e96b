package com.hp.function.descriptor;

/**
 * The key range of one record kind: which keys are left out and which follow each other without a gap.
 */
public interface Unit {

	boolean isHidden(long key);

	/**
	 * True when no key between from and to is missing.
	 */
	boolean isContiguous(long from, long to);
}
