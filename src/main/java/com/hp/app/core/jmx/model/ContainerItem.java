package com.hp.app.core.jmx.model;

/**
 * An element that holds named elements.
 */
public interface ContainerItem extends Element {

	/** The element of that name it holds, or null. */
	Element getChild(String name);
}
