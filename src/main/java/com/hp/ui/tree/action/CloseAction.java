/*
 * Action listener that disposes the owning dialog frame each time it fires.
 */
package com.hp.ui.tree.action;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class CloseAction
	implements ActionListener
{

	CloseAction(DialogFrame owner0)
	{
		owner = owner0;
	}

	public void actionPerformed(ActionEvent actionevent)
	{
		owner.dispose();
	}

	final DialogFrame owner;
}
