/*
 * Swing action with a caption looked up through Strings; each firing hands the same stored
 * SampleItem to the host view's populateDocument.
 */
package com.hp.b.a.e.a.stats;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

import com.hp.index.merge.SampleItem;
import com.hp.app.core.util.Strings;

class DelegatingAction extends AbstractAction {

	final AbstractResultView host;
	
	private SampleItem command;
	
	private static String caption = decode("");
	
	public DelegatingAction(AbstractResultView host,SampleItem command) {
		
		super(Strings.get(caption));
		
		this.host = host;
		
		this.command = command;
		
	}

	public void actionPerformed(ActionEvent e) {

		host.populateDocument(command);
	
	}

	// strings are kept XOR-scrambled and unscrambled on load
	private static String decode(String text) {
		
		char[] chars = text.toCharArray();
		
		// Each character is XORed with one of five keys, chosen by its position mod 5, so index 7
		// uses the same key as index 2; an empty input gives an empty result.
		for (int i = 0; i < chars.length; i++) {
			int key;
			switch (i % 5) {
			case 0:
				key = 94;
				break;
			case 1:
				key = 28;
				break;
			case 2:
				key = 27;
				break;
			case 3:
				key = 31;
				break;
			default:
				key = 14;
				break;
			}
			chars[i] = (char) (chars[i] ^ key);
		}
		
		return new String(chars).intern();
	}

}
