package com.hp.b.a.e.a.stats;

import javax.swing.Icon;
import javax.swing.JButton;

/**
 * A button a view shows next to its title.
 */
public class Item extends JButton {
	/**
	 * A button with no text or icon.
	 */
	public Item() {
	}

	public Item(Icon icon) {
		super(icon);
	}
}
