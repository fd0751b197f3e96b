/*
 * Defines a Swing action that sorts the owning CacheStatsPanel. Its name, icon and one extra
 * property come from decoded keys looked up through Strings and Icons. The action is constructed
 * disabled.
 */
package com.hp.b.a.e.a.stats;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.ImageIcon;

import com.hp.analyzer.core.util.Icons;
import com.hp.app.core.util.Strings;

/**
 * Toolbar action that triggers the owning panel's sorter; starts out disabled.
 */
final class ToolbarAction extends AbstractAction {
	final CacheStatsPanel owner;
	/**
	 * XORs each char with a constant chosen by index mod 5 and interns the result.
	 */
	private static String decodeString(char[] chars) {
		for (int i = 0, n = chars.length; i < n; i++)
			switch (i % 5) {
			case 0:
				chars[i] ^= 85;
				break;
			case 1:
				chars[i] ^= 22;
				break;
			case 2:
				chars[i] ^= 65;
				break;
			case 3:
				chars[i] ^= 45;
				break;
			default:
				chars[i] ^= 26;
			}
		return new String(chars).intern();
	}
	/**
	 * Index 3 is the name key, 2 the icon resource, 0 a property key and 1 that property's value
	 * key.
	 */
	private static String[] decodedStrings={decodeString("".toCharArray()),
		decodeString("".toCharArray()),
		decodeString("".toCharArray()),
		decodeString("".toCharArray())};
	ToolbarAction(CacheStatsPanel owner) {
		super(Strings.get(decodedStrings[3]), new ImageIcon(Icons
				.getResource(decodedStrings[2])));
		this.owner = owner;
		putValue(decodedStrings[0], Strings.get(decodedStrings[1]));
		setEnabled(false);
	}

	/**
	 * Delegates to the sorter obtained through CacheStatsPanel's static accessor.
	 */
	public void actionPerformed(ActionEvent e) {
		CacheStatsPanel.sorterOf(owner).sort();
	};
}
