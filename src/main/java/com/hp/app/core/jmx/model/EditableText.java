package com.hp.app.core.jmx.model;

/**
 * An attribute whose values can be read by index (0 is the current one) and whose value can be set.
 */
public interface EditableText extends Element {

	Object getValue(int index);

	void setValue(Object value);
}
