package com.hp.jmeter.histogram.model;

/**
 * What a comparison is made against; its name is the one of the choice it stands for.
 */
public interface Baseline {

	/**
	 * The same name as the choice this baseline stands for.
	 */
	String getName();
}
