package com.hp.ui.panel;

/**
 * Run when the bean's reset has been done: shows its result and the panel's lists again.
 */
class ResetAction {
	private final PropertyEditPanel panel;

	ResetAction(PropertyEditPanel panel) {
		this.panel = panel;
	}

	void done(Object result) {
		// A null result leaves the status as it was; the lists are redrawn either way.
		if (result != null)
			PropertyEditPanel.setStatusText(panel, result.toString());
		PropertyEditPanel.getListener(panel).refresh();
	}
}
