package com.hp.ui.editor.panel;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JTable;

/**
 * Marks the control view busy while a value of the request table is being edited, so that no refresh replaces it.
 */
class RequestMouseListener extends MouseAdapter {
	private final ControlPanel owner;

	RequestMouseListener(ControlPanel owner) {
		this.owner = owner;
	}

	public void mousePressed(MouseEvent e) {
		// Busy is set anew on every press, to whether the table is editing at that moment.
		ControlPanel.setBusy(owner, ((JTable) e.getComponent()).isEditing());
	}
}
