package com.hp.jmeter.chart;

/**
 * Base of the chart filters that show a table the timing node owns (its profile or its heap graph).
 */
public abstract class TableOwner extends BaseFilter {

	/**
	 * Passes the label, help topic, title and separator to BaseFilter unchanged.
	 */
	protected TableOwner(String label, String helpTopic, String title, String separator) {
		super(label, helpTopic, title, separator);
	}
}
