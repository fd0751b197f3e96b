package com.hp.perf.core.ui.editor.panel.table;

import javax.swing.JTable;

import com.hp.ui.table.Flags;

/**
 * Installs the header table's cell renderer.
 */
public class HeaderFlags extends Flags {

	public HeaderFlags(JTable table) {
		// Covers every column whose class is Object, the default column class of a
		// DefaultTableModel.
		table.setDefaultRenderer(Object.class, new TipRenderer());
	}
}
