/*
 * Opens a text input dialog for one parameter value and copies its result into a text field. The
 * prompt comes from a localized format pattern with the value name as its only argument. The
 * dialog is parented to the editor's frame.
 */
package com.hp.ui.tree.action;

import com.hp.app.core.view.ui.dialog.TextInputDialog;
import com.hp.app.core.util.Strings;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JTextField;

class EditValueAction
	implements ActionListener
{

	EditValueAction(ParamEditor owner0, String value0, JTextField field0)
	{
		owner = owner0;
		value = value0;
		field = field0;
	}

	public void actionPerformed(ActionEvent event)
	{
		String msg = Strings.format(editKey, new Object[] {
			value
		});
		TextInputDialog dlg = new TextInputDialog(owner.frame, msg, field);
		// The text is read right after show, so the copy depends on show returning only once the
		// dialog has closed.
		dlg.show();
		field.setText(dlg.getText());
	}

	final ParamEditor owner;
	final String value;
	final JTextField field;
	/**
	 * Format pattern key for Strings.format; the value name fills argument 0.
	 */
	private static final String editKey;

	static
	{
		// XOR-decodes the obfuscated string with a five-value rolling key
		char[] cs = "".toCharArray();
		for(int i = 0; i < cs.length; i++)
		{
			int key;
			switch(i % 5)
			{
			case 0:
				key = 13;
				break;
			case 1:
				key = 66;
				break;
			case 2:
				key = 96;
				break;
			case 3:
				key = 15;
				break;
			default:
				key = 85;
				break;
			}
			cs[i] = (char)(cs[i] ^ key);
		}
		editKey = new String(cs).intern();
	}

}
