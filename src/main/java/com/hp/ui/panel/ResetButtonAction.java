/*
 * On a click, invokes the model's operation and hands what it returns to the reset callback, which
 * shows a non-null result and refreshes the lists.
 */
package com.hp.ui.panel;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import com.hp.app.core.jmx.model.Model;

/**
 * Runs the bean's reset operation.
 */
class ResetButtonAction implements ActionListener {
	private final Model model;
	private final ResetAction callback;

	ResetButtonAction(PropertyEditPanel panel, Model model, ResetAction callback) {
		this.model = model;
		this.callback = callback;
	}

	public void actionPerformed(ActionEvent e) {
		callback.done(model.invoke());
	}
}
