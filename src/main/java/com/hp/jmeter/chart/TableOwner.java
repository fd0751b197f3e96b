package com.hp.jmeter.chart;

/**
 * Base of the chart filters that show a table the timing node owns (its profile or its heap graph).
 */
public abstract class TableOwner extends BaseFilter {

	/** The skipChecks switch, under the name these filters and their models read. */
	public static final boolean failFast = skipChecks;

	protected TableOwner(String label, String helpTopic, String title, String separator) {
		super(label, helpTopic, title, separator);
	}
}
