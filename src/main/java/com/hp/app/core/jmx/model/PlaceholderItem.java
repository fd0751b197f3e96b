package com.hp.app.core.jmx.model;

/**
 * An element that stands for values not loaded yet.
 */
public interface PlaceholderItem extends Element {
}
