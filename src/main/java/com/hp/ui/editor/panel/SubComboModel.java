package com.hp.ui.editor.panel;

import java.util.Vector;

import javax.swing.DefaultComboBoxModel;

/**
 * The items of the control view's second list: the test entries of the selected kind of test.
 */
class SubComboModel extends DefaultComboBoxModel {

	SubComboModel() {
	}

	/**
	 * A non-empty vector makes its first item the selected one.
	 */
	SubComboModel(Vector items) {
		super(items);
	}
}
