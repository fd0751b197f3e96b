package com.hp.analyzer.app.model;

import javax.swing.AbstractAction;

import com.hp.jmeter.histogram.model.Baseline;

/**
 * The choices a selection panel offers as radio items (each with its action), and the baseline
 * currently chosen among them.
 */
public interface SelectionSource {

	/**
	 * getName, getAction and isEnabled take indexes from 0 to getCount() - 1.
	 */
	int getCount();

	String getName(int index);

	AbstractAction getAction(int index);

	boolean isEnabled(int index);

	Baseline getBaseline();

	/** Goes back to the first choice. */
	void reset();
}
