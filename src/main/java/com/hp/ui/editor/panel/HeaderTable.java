package com.hp.ui.editor.panel;

/**
 * The header table of the control view.
 */
class HeaderTable extends TableBase {

	/**
	 * The owner is not kept; the weights share the width among the columns.
	 */
	HeaderTable(ControlPanel owner, double[] weights) {
		super(weights);
	}
}
