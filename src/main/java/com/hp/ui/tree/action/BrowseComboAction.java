/*
 * Lets the user pick a file and adds it to a combo box. A JFileChooser is shown over the editor's
 * view with a localized approve-button label. On approval, the owner's valueFor turns the chosen
 * file's absolute path into an item, which is appended and selected.
 */
package com.hp.ui.tree.action;

import com.hp.app.core.util.Strings;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.JComboBox;
import javax.swing.JFileChooser;

class BrowseComboAction
	implements ActionListener
{

	BrowseComboAction(ParamEditor owner0, JComboBox combo0)
	{
		owner = owner0;
		combo = combo0;
	}

	public void actionPerformed(ActionEvent event)
	{
		JFileChooser dlg = new JFileChooser();
		// Cancel, or a closed or failed dialog, returns something other than APPROVE_OPTION,
		// leaving the combo unchanged.
		if(dlg.showDialog(owner.view, Strings.get(browseKey)) == JFileChooser.APPROVE_OPTION)
		{
			File f = dlg.getSelectedFile();
			String filename = f.getAbsolutePath();
			Object item = owner.valueFor(filename);
			combo.addItem(item);
			combo.setSelectedItem(item);
		}
	}

	final ParamEditor owner;
	final JComboBox combo;
	/**
	 * Resource key looked up through Strings.get for the chooser's approve-button text; computed
	 * once in the static block.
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
				key = 6;
				break;
			case 1:
				key = 95;
				break;
			case 2:
				key = 34;
				break;
			case 3:
				key = 113;
				break;
			default:
				key = 10;
				break;
			}
			cs[i] = (char)(cs[i] ^ key);
		}
		browseKey = new String(cs).intern();
	}

}
