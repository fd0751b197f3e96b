package com.hp.ui.tree.action;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JComboBox;

/**
 * Action listener that makes the owning parameter editor inactive through setActive(false) each
 * time it fires.
 */
class DisableAction
	implements ActionListener
{

	DisableAction(ParamEditor owner0)
	{
		owner = owner0;
	}

	public void actionPerformed(ActionEvent event)
	{
		JComboBox combo = (JComboBox)owner.fieldAt(1);
		owner.setActive(false);
	}

	final ParamEditor owner;
}
