package com.hp.ui.editor.panel;

/**
 * The output table of the control view.
 */
class OutputTable extends TableBase {

	/**
	 * The owner is not kept; the weights share the width among the columns.
	 */
	OutputTable(ControlPanel owner, double[] weights) {
		super(weights);
	}
}
