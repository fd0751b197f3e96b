package com.hp.ui.panels;

import javax.swing.JLabel;
import javax.swing.JTextField;

/**
 * One parameter of an operation: its name as a label and its value in a field the user can edit.
 * The kind tells how the value is written: 0 text, 1 number, 2 true/false.
 */
class RowPanel {

	private final String name;
	private final int kind;
	private final JLabel label;
	private final JTextField field;

	/**
	 * The kind is fixed from the initial value's type. Any Number gives 1, Boolean gives 2, and
	 * null or anything else gives 0.
	 */
	RowPanel(SummaryPanel owner, String name, Object value) {
		this.name = name;
		this.kind = value instanceof Number ? 1 : value instanceof Boolean ? 2 : 0;
		this.label = new JLabel(name);
		this.label.setFont(SummaryPanel.getLabelFont());
		// A null value shows as an empty field, ten columns wide.
		this.field = new JTextField(value == null ? "" : value.toString(), 10);
	}

	JLabel getLabel() {
		return this.label;
	}

	JTextField getField() {
		return this.field;
	}

	String getName() {
		return this.name;
	}

	/**
	 * The raw text as typed. It is not checked against the kind.
	 */
	String getValue() {
		return this.field.getText();
	}

	int getKind() {
		return this.kind;
	}
}
