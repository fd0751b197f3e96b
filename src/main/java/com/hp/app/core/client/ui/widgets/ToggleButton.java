package com.hp.app.core.client.ui.widgets;

import java.awt.Font;
import java.awt.event.ActionListener;

import javax.swing.JToggleButton;

/**
 * A button that selects the list beside it; shown in bold while that list has active entries.
 */
public class ToggleButton extends JToggleButton {

	public ToggleButton(String text) {
		super(text);
	}

	public void addListener(ActionListener listener) {
		addActionListener(listener);
	}

	public void setActive(boolean active) {
		// Derived from the current font, so family and size stay and only the style changes.
		setFont(getFont().deriveFont(active ? Font.BOLD : Font.PLAIN));
	}
}
