package com.hp.perf.core.ui.editor.panel.table;

import javax.swing.JTable;

import com.hp.ui.table.Flags;

/**
 * Installs the assertion table's cell renderer.
 */
public class AssertFlags extends Flags {

	public AssertFlags(JTable table) {
		// Covers every column whose class is Object, which is the default column class of a
		// DefaultTableModel.
		table.setDefaultRenderer(Object.class, new TipRenderer());
	}
}
