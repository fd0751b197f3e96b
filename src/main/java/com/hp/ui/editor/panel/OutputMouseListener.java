package com.hp.ui.editor.panel;

/**
 * A double click on a row of the output table shows the row's cells in the status line, as for the header table.
 */
class OutputMouseListener extends HeaderMouseListener {

	/**
	 * Behaves just as the header table's listener and adds nothing.
	 */
	OutputMouseListener(ControlPanel owner) {
		super(owner);
	}
}
