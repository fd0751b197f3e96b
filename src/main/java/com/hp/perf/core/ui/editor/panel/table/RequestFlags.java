package com.hp.perf.core.ui.editor.panel.table;

import javax.swing.JTable;

import com.hp.ui.table.Flags;

/**
 * Installs the request table's cell renderer.
 */
public class RequestFlags extends Flags {

	public RequestFlags(JTable table) {
		// Covers every column whose class is Object, the default column class of a
		// DefaultTableModel.
		table.setDefaultRenderer(Object.class, new TipRenderer());
	}
}
