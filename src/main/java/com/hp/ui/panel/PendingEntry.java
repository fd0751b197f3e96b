/*
 * Formats a collected entry as its name, then the first value of its primary and secondary texts,
 * with a space between each.
 */
package com.hp.ui.panel;

import com.hp.app.core.jmx.model.EditableText;

/**
 * A collected entry: its name with its primary and secondary values.
 */
class PendingEntry {
	private final String name;
	private final EditableText primary;
	private final EditableText secondary;

	PendingEntry(String name, EditableText primary, EditableText secondary) {
		this.name = name;
		this.primary = primary;
		this.secondary = secondary;
	}

	public String toString() {
		return name + " " + valueOf(primary) + " " + valueOf(secondary);
	}

	/**
	 * A missing text prints as an empty string, so an entry with neither gives its name followed
	 * by two spaces.
	 */
	private static Object valueOf(EditableText text) {
		return text == null ? "" : text.getValue(0);
	}
}
