package com.hp.function.descriptor;

/**
 * What a data set holds by record kind: the total the models scale by, and the key range of each kind.
 */
public interface Catalog {

	/**
	 * Every model of the data set scales by this one total.
	 */
	long getTotal();

	/** The key range of the records of the given kind. */
	Unit find(int kind);
}
