package com.hp.app.core.jmx.model;

/**
 * An attribute of a monitored bean: whether it can be read now, and its element.
 */
public interface Item {

	boolean isAvailable();

	Element getElement();
}
