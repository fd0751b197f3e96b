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
		boolean bl = ParamEditor.flag;
		String s = (String)combo.getSelectedItem();
		String as[] = DataStore.splitItems(s);
		Object obj = as;
		if(!bl)
		{
			if(obj == null)
				return;
			obj = owner.comboAt(3);
		}
		JComboBox combo1 = (JComboBox)obj;
		combo1.removeAllItems();
		int n = 0;
		while(n < as.length)
		{
			combo1.addItem(owner.itemFor(as[n]));
			n++;
			if(bl)
				break;
		}
	}

	final ItemModel owner;
	final JComboBox combo;
}
