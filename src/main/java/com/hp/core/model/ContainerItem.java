package com.hp.core.model;

import java.util.Iterator;

/**
 * An element that holds other elements.
 */
public interface ContainerItem extends Element
{
	/** The elements it holds, in order. */
	Iterator getChildren();
}
