package com.hp.ui.tree.action;

import com.hp.app.core.util.DataStore;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * When the combo selection changes, loads the value DataStore holds under the selected item's text
 * and passes it to ComboEditor.updateValue for this editor.
 */
class ComboChangeAction
	implements ActionListener
{

	ComboChangeAction(ComboEditor owner0)
	{
		owner = owner0;
	}

	public void actionPerformed(ActionEvent ae)
	{
		String key = (String)owner.combo.getSelectedItem();
		ComboEditor.updateValue(owner, DataStore.loadValue(key));
	}

	final ComboEditor owner;
}
