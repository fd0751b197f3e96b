package com.hp.function.descriptor;

/**
 * The settings a result view is made with: its name and whether it shows plain text.
 */
public interface SampleSettings {

	String getName();

	/**
	 * True when the view is made to show plain text.
	 */
	boolean isTextOutput();
}
