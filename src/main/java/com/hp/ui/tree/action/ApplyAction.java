/*
 * Action listener that runs the static DialogFrame.apply on its owning dialog each time it fires.
 */
package com.hp.ui.tree.action;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ApplyAction
	implements ActionListener
{

	ApplyAction(DialogFrame owner0)
	{
		owner = owner0;
	}

	public void actionPerformed(ActionEvent actionevent)
	{
		DialogFrame.apply(owner);
	}

	final DialogFrame owner;
}
