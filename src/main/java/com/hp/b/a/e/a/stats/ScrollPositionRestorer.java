package com.hp.b.a.e.a.stats;

import java.awt.Point;

import javax.swing.JScrollPane;

/**
 * Puts a scroll pane back to a position once its content is laid out.
 */
class ScrollPositionRestorer implements Runnable {
	final AbstractResultView owner;
	private final JScrollPane scrollPane;
	private final Point position;

	/**
	 * The owner is stored but not read by run().
	 */
	ScrollPositionRestorer(AbstractResultView owner, JScrollPane scrollPane, Point position) {
		this.owner = owner;
		this.scrollPane = scrollPane;
		this.position = position;
	}

	public void run() {
		// The position is applied as given, whenever this runnable is run.
		scrollPane.getViewport().setViewPosition(position);
	}
}
