/*
 * RangeDialog fixed to model index 2 and esc value 1, marked dirty from the start, with its label
 * looked up through Strings.
 */
package com.hp.b.a.e.a.stats;

import com.hp.index.merge.ConnectionInfo;
import com.hp.app.core.util.Strings;

public final class SimpleRangeDialog extends RangeDialog {

	public SimpleRangeDialog(ConnectionInfo model,
	String title, 
	String source[],
	String values[],
	boolean flag) {
	
	super(model,title,source,values,2,1,flag);
	
	// This overrides the false set by the RangeDialog constructor.
	setDirty(true);
	
	setLabel(Strings.get(labelKey));

	}
	
	/**
	 * Static initialization runs before any constructor, so labelKey is already set when the
	 * constructor reads it.
	 */
	private static String labelKey = decode("");

	// strings are kept XOR-scrambled and unscrambled on load
	private static String decode(String text) {
		
		char[] chars = text.toCharArray();
		
		for (int i = 0; i < chars.length; i++) {
			int key;
			switch (i % 5) {
			case 0:
				key = 108;
				break;
			case 1:
				key = 54;
				break;
			case 2:
				key = 10;
				break;
			case 3:
				key = 100;
				break;
			default:
				key = 56;
				break;
			}
			chars[i] = (char) (chars[i] ^ key);
		}
		
		return new String(chars).intern();
	}
	
}
