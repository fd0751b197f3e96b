package com.hp.function.descriptor;

/**
 * An opened data set.
 */
public interface TestSession {

	/**
	 * The name shown for the opened data set.
	 */
	String getName();

	/** What the session's views are made of: the session itself, unless it stands for another data set. */
	default Object getData() {
		return this;
	}
}
