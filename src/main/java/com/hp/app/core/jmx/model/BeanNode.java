package com.hp.app.core.jmx.model;

import java.util.Iterator;

/**
 * A node of a monitored bean: the names (Strings) of what it offers.
 */
public interface BeanNode {

	Iterator getNames();
}
