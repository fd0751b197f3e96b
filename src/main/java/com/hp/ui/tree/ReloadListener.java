/*
 * Action listener that forwards each triggering event to the owning TreeCommands handler's reload
 * method, ignoring the event.
 */
package com.hp.ui.tree;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ReloadListener
	implements ActionListener
{

	ReloadListener(TreeCommands owner0)
	{
		owner = owner0;
	}

	public void actionPerformed(ActionEvent ae)
	{
		TreeCommands.handlerOf(owner).reload();
	}

	final TreeCommands owner;
}
