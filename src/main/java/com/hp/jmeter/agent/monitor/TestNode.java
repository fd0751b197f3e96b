package com.hp.jmeter.agent.monitor;

import java.util.Iterator;

import javax.management.ObjectName;

/**
 * A test as the monitoring agent reports it: its name, the bean name whose key properties tell what changed, and
 * its assertions.
 */
public interface TestNode {

	String getName();

	ObjectName getProperty();

	/**
	 * A raw Iterator; the element type is left to implementors.
	 */
	Iterator getAssertions();
}
