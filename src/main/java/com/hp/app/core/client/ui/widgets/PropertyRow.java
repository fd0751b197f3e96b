package com.hp.app.core.client.ui.widgets;

import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * A property's key and its value field; pressing Enter in the field tells the listeners, the row being the source.
 */
public class PropertyRow extends JPanel {

	private final RowBuilder builder;
	private final List listeners = new ArrayList();

	public PropertyRow(RowBuilder builder, String key) {
		super(new FlowLayout(FlowLayout.LEFT));
		this.builder = builder;
		add(new JLabel(key));
		add(builder.getField());
		// Enter in the field fires an action, which the row passes on as its own event.
		builder.getField().addActionListener(e -> fire());
	}

	public void addListener(ActionListener listener) {
		listeners.add(listener);
	}

	/** The value as the user has edited it. */
	public String getText() {
		return builder.getField().getText();
	}

	private void fire() {
		// The row is the source, and the command string is the field's text at this moment.
		ActionEvent event = new ActionEvent(this, ActionEvent.ACTION_PERFORMED, getText());
		// Listeners run in the order added, on the firing thread. None can be removed.
		for (Iterator i = listeners.iterator(); i.hasNext();)
			((ActionListener) i.next()).actionPerformed(event);
	}
}
