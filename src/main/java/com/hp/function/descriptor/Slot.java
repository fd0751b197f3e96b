package com.hp.function.descriptor;

/**
 * The value a block holds for one of its codes.
 */
public final class Slot {

	/**
	 * Set only by the constructor. A slot's value never changes.
	 */
	private final long value;

	public Slot(long value) {
		this.value = value;
	}

	public long getValue() {
		return value;
	}
}
