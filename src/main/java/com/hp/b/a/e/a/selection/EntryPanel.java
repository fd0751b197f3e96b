package com.hp.b.a.e.a.selection;

import java.awt.FlowLayout;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;

import com.hp.analyzer.app.view.ui.dialog.buttons.ButtonHandler;
import com.hp.jmeter.cache.TimingBase;

/**
 * A label and a button that names the data set it is bound to; the handler acts on a press.
 */
class EntryPanel extends JPanel {
	private final JButton button = new JButton();

	EntryPanel(String labelText, ButtonHandler handler) {
		super(new FlowLayout(FlowLayout.LEFT));
		add(new JLabel(labelText));
		// The handler receives every press.
		button.addActionListener(handler);
		add(button);
	}

	void bind(TimingBase item) {
		// A space rather than empty text keeps the button's text height while no item is bound.
		button.setText(item == null ? " " : item.getLabel());
	}
}
