package com.hp.ui.panel;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import com.hp.app.core.jmx.model.EditableText;
import com.hp.app.core.jmx.model.Item;

/**
 * Writes the check box's state to the bean's enable value while that value can be reached.
 */
class EditAction implements ActionListener {
	private final PropertyEditPanel panel;
	private final Item item;
	private final EditableText text;

	EditAction(PropertyEditPanel panel, Item item, EditableText text) {
		this.panel = panel;
		this.item = item;
		this.text = text;
	}

	public void actionPerformed(ActionEvent e) {
		// When the item cannot be reached, the click is dropped. The box keeps its new state, but
		// the bean is not changed.
		if (item.isAvailable())
			text.setValue(Boolean.valueOf(PropertyEditPanel.getEnableCheckBox(panel).isSelected()));
	}
}
