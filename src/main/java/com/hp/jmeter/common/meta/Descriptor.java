package com.hp.jmeter.common.meta;

/**
 * A described part of a monitored bean, such as one of its operations.
 */
public interface Descriptor {

	/**
	 * The name of this part of the bean.
	 */
	String getName();
}
