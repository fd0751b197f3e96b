package com.hp.ui.editor.panel;

import javax.swing.table.DefaultTableModel;

import com.hp.common.util.desktop.ui.table.ColumnWidthTable;

/**
 * A result table of the control view, its columns sharing its width by the given weights.
 */
public class TableBase extends ColumnWidthTable {

	public TableBase(double[] weights) {
		super(weights);
		// One column per weight, and no rows. {0.5, 0.5} gives two columns, each half the width.
		setModel(new DefaultTableModel(0, weights.length));
	}
}
