/*
 * Opens a fixed help topic through MainFrame whenever the dialog's help action fires. The topic
 * key is built once when the class loads.
 */
package com.hp.ui.tree.action;

import com.hp.b.a.e.ui.MainFrame;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class HelpAction
	implements ActionListener
{

	HelpAction(DialogFrame owner0)
	{
		owner = owner0;
	}

	public void actionPerformed(ActionEvent actionevent)
	{
		MainFrame.showHelpTopic(helpKey);
	}

	final DialogFrame owner;
	/**
	 * Topic key passed to MainFrame.showHelpTopic; static and final, so every instance opens the
	 * same topic.
	 */
	private static final String helpKey;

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
				key = 72;
				break;
			case 1:
				key = 103;
				break;
			case 2:
				key = 54;
				break;
			case 3:
				key = 2;
				break;
			default:
				key = 118;
				break;
			}
			cs[i] = (char)(cs[i] ^ key);
		}
		helpKey = new String(cs).intern();
	}

}
