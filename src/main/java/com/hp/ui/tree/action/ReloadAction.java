/*
 * Action listener that asks the owning parameter editor to refresh each time it fires.
 */
package com.hp.ui.tree.action;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ReloadAction
	implements ActionListener
{

	ReloadAction(ParamEditor owner0)
	{
		owner = owner0;
	}

	public void actionPerformed(ActionEvent actionevent)
	{
		owner.refresh();
	}

	final ParamEditor owner;
}
