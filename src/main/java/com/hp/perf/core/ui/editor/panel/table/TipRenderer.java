package com.hp.perf.core.ui.editor.panel.table;

import java.awt.Component;

import javax.swing.JComponent;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * Shows a cell's text, and all of it as the tool tip, since the columns are often too narrow.
 */
class TipRenderer extends DefaultTableCellRenderer {

	/**
	 * The superclass returns itself, a JLabel, so the cast holds. A null value sets no tip, so the
	 * previous cell's tip does not linger on this reused renderer.
	 */
	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus,
			int row, int column) {
		Component c = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
		((JComponent) c).setToolTipText(value == null ? null : value.toString());
		return c;
	}
}
