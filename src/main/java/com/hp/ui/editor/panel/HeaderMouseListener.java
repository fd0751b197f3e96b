package com.hp.ui.editor.panel;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JTable;

/**
 * A double click on a row of the header table shows the row's cells in the status line.
 */
class HeaderMouseListener extends MouseAdapter {
	private final ControlPanel owner;

	HeaderMouseListener(ControlPanel owner) {
		this.owner = owner;
	}

	public void mouseClicked(MouseEvent e) {
		JTable table = (JTable) e.getComponent();
		int row = table.rowAtPoint(e.getPoint());
		// Single clicks, clicks below the last row (row -1) and a missing status line are ignored.
		if (e.getClickCount() < 2 || row < 0 || owner.getOutputTarget() == null)
			return;
		StringBuffer text = new StringBuffer();
		for (int column = 0; column < table.getColumnCount(); column++)
			text.append(table.getValueAt(row, column)).append(' ');
		// Cells are joined by spaces, with the last one trimmed; a null cell shows as "null".
		owner.getOutputTarget().setText(text.toString().trim());
	}
}
