/*
 * Button listener that opens one fixed help topic through MainFrame; the topic text is decoded
 * once, when the class loads.
 */
package com.hp.b.a.e.a.selection;

import com.hp.b.a.e.ui.MainFrame;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;


class HelpAction implements ActionListener {

	final SelectionDialog owner;
	private static String helpTopic;

	static {
		char[] chars = "".toCharArray();
		int cnt1 = 0;
		int cnt2 = chars.length;
		// XOR-decode the topic text; the first character is always processed
		while (true) {
			// Each character is XORed with a key picked by its index mod 5. The else binds to the
			// inner if, so the loop ends when cnt1 reaches the length.
			if (cnt1 > 0 || cnt2 != 1)
			if (cnt1 < cnt2);
			else
			break;
			
			int pos = cnt1;
			byte toXor;
			int type = cnt1 % 5;
			switch (type) {
			case 0:
				toXor = 0x34;
				break;
			case 1:
				toXor = 0x6a;
				break;
			case 2:
				toXor = 0x71;
				break;
			case 3:
				toXor = 0x16;
				break;
			default:
				toXor = 0x7d;
				break;
			}
			chars[pos] = (char) (chars[pos] ^ toXor);
			cnt1++;
		}

		helpTopic = new String(chars).intern();
	}
	
    HelpAction(SelectionDialog owner){
        this.owner = owner;
    }

	public void actionPerformed(ActionEvent event) {
		
		MainFrame.showHelpTopic(helpTopic);
    }
}
