package com.hp.b.a.e.a.stats;

import java.awt.FontMetrics;
import java.awt.Graphics;

import javax.swing.JPanel;

/**
 * Horizontal time axis under a ruler panel's plot: a tick and the time at each end of the visible rows.
 */
class RangeBar extends JPanel {
	final AbstractRulerPanel owner;

	RangeBar(AbstractRulerPanel owner) {
		this.owner = owner;
	}

	@Override
	public void paint(Graphics g) {
		super.paint(g);
		// The axis line is drawn even when no rows are visible.
		g.drawLine(0, 0, owner.panelWidth, 0);
		if (owner.endIndex <= owner.startIndex)
			return;
		FontMetrics fm = g.getFontMetrics();
		String first = Long.toString(owner.getModel().getCostAt(owner.startIndex));
		String last = Long.toString(owner.getModel().getCostAt(owner.endIndex - 1));
		// The right tick sits at the x of the last visible row, using the same mapping as the
		// plot.
		int right = owner.toX(owner.getModel().getCostAt(owner.endIndex - 1));
		g.drawLine(0, 0, 0, 5);
		g.drawLine(right, 0, right, 5);
		// The labels start 6 pixels down, below the 5-pixel ticks.
		g.drawString(first, 0, 6 + fm.getAscent());
		// The last label ends at its tick but never starts left of 0.
		g.drawString(last, Math.max(0, right - fm.stringWidth(last)), 6 + fm.getAscent());
	}
}
