package com.hp.ui.panel;

import com.hp.app.core.jmx.model.EditableText;
import com.hp.app.core.jmx.model.Item;
import com.hp.app.core.jmx.model.PlaceholderItem;

/**
 * What one property row shows: its key, its side (0 primary, 1 the other), and the bean values it reads and edits.
 */
class RowSpec {
	final String key;
	final int side;
	final EditableText label;
	final EditableText otherCurrent;
	/**
	 * May be null; the row then keeps its shown value and ignores edits.
	 */
	final EditableText current;
	final EditableText state;
	/**
	 * May be null; such a row adds no line to the info area.
	 */
	final EditableText detail;
	final EditableText value;
	final EditableText flag;
	/**
	 * Any of these values may be null; only current and detail are checked in this package.
	 */
	final PlaceholderItem placeholder;
	final Item stateItem;

	RowSpec(String key, int side, EditableText label, EditableText otherCurrent, EditableText current,
			EditableText state, EditableText detail, EditableText value, EditableText flag,
			PlaceholderItem placeholder, Item stateItem) {
		this.key = key;
		this.side = side;
		this.label = label;
		this.otherCurrent = otherCurrent;
		this.current = current;
		this.state = state;
		this.detail = detail;
		this.value = value;
		this.flag = flag;
		this.placeholder = placeholder;
		this.stateItem = stateItem;
	}
}
