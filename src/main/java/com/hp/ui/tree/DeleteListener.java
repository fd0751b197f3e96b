/*
 * Action listener that forwards each triggering event to the owning TreeCommands handler's delete
 * method, ignoring the event.
 */
package com.hp.ui.tree;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class DeleteListener
	implements ActionListener
{

	DeleteListener(TreeCommands owner0)
	{
		owner = owner0;
	}

	public void actionPerformed(ActionEvent ae)
	{
		TreeCommands.handlerOf(owner).delete();
	}

	final TreeCommands owner;
}
