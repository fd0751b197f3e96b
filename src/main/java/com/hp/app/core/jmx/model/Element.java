package com.hp.app.core.jmx.model;

/**
 * A named part of a monitored bean: an attribute value or a group of them.
 */
public interface Element {

	String getName();
}
