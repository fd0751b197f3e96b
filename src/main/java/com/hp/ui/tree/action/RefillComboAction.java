/*
 * Repopulates a dependent combo box from the selection of another. DataStore.splitItems splits the
 * selected item's text into item strings. The owner's combo at index 3 is then cleared and
 * refilled, in order, with owner.itemFor of each string.
 */
package com.hp.ui.tree.action;

import com.hp.app.core.util.DataStore;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JComboBox;

class RefillComboAction
	implements ActionListener
{

	RefillComboAction(ItemModel owner0, JComboBox combo0)
	{
		owner = owner0;
		combo = combo0;
	}

	public void actionPerformed(ActionEvent event)
	{
		boolean debug = ParamEditor.flag;
		String key = (String)combo.getSelectedItem();
		String items[] = DataStore.splitItems(key);
		Object obj = items;
		if(!debug)
		{
			// With the flag false, a null split result leaves the target combo untouched.
			if(obj == null)
				return;
			obj = owner.comboAt(3);
		}
		JComboBox target = (JComboBox)obj;
		target.removeAllItems();
		int n = 0;
		while(n < items.length)
		{
			target.addItem(owner.itemFor(items[n]));
			n++;
			if(debug)
				break;
		}
	}

	final ItemModel owner;
	final JComboBox combo;
}
