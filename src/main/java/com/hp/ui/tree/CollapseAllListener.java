/*
 * Action listener that forwards each triggering event to the owning TreeCommands handler's
 * collapseAll method, ignoring the event itself.
 */
package com.hp.ui.tree;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class CollapseAllListener
	implements ActionListener
{

	CollapseAllListener(TreeCommands owner0)
	{
		owner = owner0;
	}

	public void actionPerformed(ActionEvent ae)
	{
		TreeCommands.handlerOf(owner).collapseAll();
	}

	final TreeCommands owner;
}
