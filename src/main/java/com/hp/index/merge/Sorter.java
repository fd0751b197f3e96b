package com.hp.index.merge;

import com.hp.perf.core.util.Ordering;

/**
 * Orders Cell rows by absolute weight, largest first.
 */
public final class Sorter extends Ordering {
	/**
	 * Equal absolute weights are not greater, so -5 and 5 compare as not greater either way.
	 */
	@Override
	public boolean compare(Object first, Object second) {
		return Math.abs(((Cell) first).weight) > Math.abs(((Cell) second).weight);
	}
}
