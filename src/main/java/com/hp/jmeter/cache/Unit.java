package com.hp.jmeter.cache;

/**
 * A listening unit of a loaded data set (a profile node that timing nodes report to).
 */
public abstract class Unit {

	public abstract boolean isActive();

	/**
	 * getTiming gives the timing node that reports to this unit; getNode gives the profile node.
	 */
	public abstract TimingBase getTiming();

	public abstract ProfileNode getNode();
}
