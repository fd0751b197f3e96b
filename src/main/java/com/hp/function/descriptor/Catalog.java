package com.hp.function.descriptor;

/**
 * What a data set holds by record kind: the total the models scale by, and the key range of each kind.
 */
public interface Catalog {

	long getTotal();

	default long count() {
		return getTotal();
	}

	default long timeBase() {
		return getTotal();
	}

	/** The key range of the records of the given kind. */
	Unit find(int kind);

	default Unit getUnit(int kind) {
		return find(kind);
	}
}
