package com.hp.ui.editor.panel;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;

import com.hp.perf.core.model.sample.Sampler;

/**
 * Adds a kind of test to the control view's first list, if it is new, and selects it.
 */
class SelectRunnable implements Runnable {
	private final ControlPanel owner;
	private final Sampler test;

	SelectRunnable(ControlPanel owner, Sampler test) {
		this.owner = owner;
		this.test = test;
	}

	public void run() {
		JComboBox types = ControlPanel.getTypeCombo(owner);
		// getIndexOf compares with equals, so an equal test is never added twice. The model must
		// be a DefaultComboBoxModel.
		if (((DefaultComboBoxModel) types.getModel()).getIndexOf(test) < 0)
			types.addItem(test);
		// Selects the test whether or not it was just added.
		owner.selectItem(test);
	}
}
