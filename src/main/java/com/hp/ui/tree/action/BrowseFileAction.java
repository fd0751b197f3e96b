/*
 * Lets the user pick a file and writes its absolute path into a text field, replacing any earlier
 * text. The chooser is parented to the editor's view and labelled through a localized resource
 * key.
 */
package com.hp.ui.tree.action;

import com.hp.app.core.util.Strings;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.JFileChooser;
import javax.swing.JTextField;

class BrowseFileAction
	implements ActionListener
{

	BrowseFileAction(ParamEditor owner0, JTextField field0)
	{
		owner = owner0;
		field = field0;
	}

	public void actionPerformed(ActionEvent event)
	{
		JFileChooser dlg = new JFileChooser();
		// Any result other than APPROVE_OPTION, such as cancel, leaves the field as it was.
		if(dlg.showDialog(owner.view, Strings.get(browseKey)) == JFileChooser.APPROVE_OPTION)
		{
			File f = dlg.getSelectedFile();
			String filename = f.getAbsolutePath();
			field.setText(filename);
		}
	}

	final ParamEditor owner;
	final JTextField field;
	/**
	 * Resource key resolved by Strings.get for the chooser's approve-button text; computed once
	 * when the class loads.
	 */
	private static final String browseKey;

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
				key = 27;
				break;
			case 1:
				key = 25;
				break;
			case 2:
				key = 117;
				break;
			case 3:
				key = 13;
				break;
			default:
				key = 116;
				break;
			}
			cs[i] = (char)(cs[i] ^ key);
		}
		browseKey = new String(cs).intern();
	}

}
