package com.hp.perf.core.util;

import java.util.Arrays;

/**
 * Base of the comparators: sorts the first n elements of an array, stably, so that
 * an element for which compare(element, other) holds comes before the other one.
 */
public abstract class Ordering {

	/**
	 * Must be a strict order: true means first goes before second, and it must never hold both
	 * ways.
	 */
	public abstract boolean compare(Object first, Object second);

	public void sort(Object[] elements, int n) {
		// Sorts only indices 0 to n-1 and leaves the rest untouched. Arrays.sort on objects is
		// stable, so elements where neither compare holds keep their order.
		Arrays.sort(elements, 0, n, (a, b) -> compare(a, b) ? -1 : compare(b, a) ? 1 : 0);
	}
}
