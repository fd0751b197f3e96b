/*
 * Action listener that closes the owning parameter editor's frame by disposing it.
 */
package com.hp.ui.tree.action;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class DismissAction
	implements ActionListener
{

	DismissAction(ParamEditor owner0)
	{
		owner = owner0;
	}

	public void actionPerformed(ActionEvent actionevent)
	{
		owner.frame.dispose();
	}

	final ParamEditor owner;
}
