package com.hp.app.core.client.ui.widgets;

import javax.swing.JTextField;

/**
 * Holds the value a property row is to show until build() puts it into the row's field.
 */
public class RowBuilder {

	private final JTextField field = new JTextField(10);
	/**
	 * setValue alone leaves the field as it is; only build() copies the value in.
	 */
	private String value = "";

	public void setValue(String value) {
		this.value = value;
	}

	public void build() {
		field.setText(value);
	}

	JTextField getField() {
		return field;
	}
}
