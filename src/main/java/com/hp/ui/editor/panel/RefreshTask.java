package com.hp.ui.editor.panel;

import java.util.TimerTask;

import javax.swing.SwingUtilities;

/**
 * Brings the selected detail tab up to date, on the event thread.
 */
class RefreshTask extends TimerTask {
	private final ControlPanel owner;

	RefreshTask(ControlPanel owner) {
		this.owner = owner;
	}

	public void run() {
		// The timer calls this on its own thread, so the Swing work is passed to the event thread.
		SwingUtilities.invokeLater(owner::refreshSelectedTab);
	}
}
