/*
 * Action listener that makes the owning parameter editor active through setActive(true) each time
 * it fires.
 */
package com.hp.ui.tree.action;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class EnableAction
	implements ActionListener
{

	EnableAction(ParamEditor owner0)
	{
		owner = owner0;
	}

	public void actionPerformed(ActionEvent event)
	{
		owner.setActive(true);
	}

	final ParamEditor owner;
}
