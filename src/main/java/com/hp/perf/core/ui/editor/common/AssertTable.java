package com.hp.perf.core.ui.editor.common;

import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

/**
 * The table of a test's assertion results.
 */
public class AssertTable extends JTable {

	public AssertTable() {
		// Starts with no rows and two columns. Results are added as rows of the DefaultTableModel.
		super(new DefaultTableModel(0, 2));
	}
}
