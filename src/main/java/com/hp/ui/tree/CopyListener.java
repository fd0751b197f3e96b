/*
 * Action listener that forwards each triggering event to the owning TreeCommands handler's copy
 * method, ignoring the event.
 */
package com.hp.ui.tree;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class CopyListener
	implements ActionListener
{

	CopyListener(TreeCommands owner0)
	{
		owner = owner0;
	}

	public void actionPerformed(ActionEvent ae)
	{
		TreeCommands.handlerOf(owner).copy();
	}

	final TreeCommands owner;
}
