package com.hp.jmeter.chart;

/**
 * What a chart filter is asked to build with: the view options, and the switch that shows inclusive instead of
 * exclusive time.
 */
public class ChartCallback {

	/** Shows inclusive time (a child's time counted in its caller's) when set. */
	public static boolean enabled;

	/**
	 * options belongs to each instance, while enabled is static and shared by every chart.
	 */
	public int options;
}
