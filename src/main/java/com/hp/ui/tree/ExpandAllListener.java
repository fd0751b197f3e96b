/*
 * Action listener that forwards each triggering event to the owning TreeCommands handler's
 * expandAll method, ignoring the event itself.
 */
package com.hp.ui.tree;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ExpandAllListener
	implements ActionListener
{

	ExpandAllListener(TreeCommands owner0)
	{
		owner = owner0;
	}

	public void actionPerformed(ActionEvent ae)
	{
		TreeCommands.handlerOf(owner).expandAll();
	}

	final TreeCommands owner;
}
