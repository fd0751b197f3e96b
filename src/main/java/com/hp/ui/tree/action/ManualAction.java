/*
 * Opens a fixed help topic through MainFrame whenever the parameter editor's manual action fires.
 * The key is computed once at class load.
 */
package com.hp.ui.tree.action;

import com.hp.b.a.e.ui.MainFrame;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ManualAction
	implements ActionListener
{

	ManualAction(ParamEditor owner0)
	{
		owner = owner0;
	}

	public void actionPerformed(ActionEvent actionevent)
	{
		MainFrame.showHelpTopic(helpKey);
	}

	final ParamEditor owner;
	/**
	 * Topic key passed to MainFrame.showHelpTopic; shared by every instance regardless of owner.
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
				key = 104;
				break;
			case 1:
				key = 118;
				break;
			case 2:
				key = 43;
				break;
			case 3:
				key = 100;
				break;
			default:
				key = 53;
				break;
			}
			cs[i] = (char)(cs[i] ^ key);
		}
		helpKey = new String(cs).intern();
	}

}
