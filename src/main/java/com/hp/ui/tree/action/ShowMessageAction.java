/*
 * Shows the owning editor's current error text in a message dialog over the main frame, and does
 * nothing when getError returns null.
 */
package com.hp.ui.tree.action;

import com.hp.b.a.e.ui.MainFrame;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JOptionPane;

class ShowMessageAction
	implements ActionListener
{

	ShowMessageAction(ParamEditor owner0)
	{
		owner = owner0;
	}

	public void actionPerformed(ActionEvent actionevent)
	{
		String message = owner.getError();
		if(message != null)
		{
			Component frame = MainFrame.getInstance();
			JOptionPane.showMessageDialog(frame, message);
		}
	}

	final ParamEditor owner;
}
