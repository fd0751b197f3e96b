package com.hp.b.a.e.a.stats;

import java.awt.Color;
import java.awt.Graphics;

import javax.swing.JPanel;

import com.hp.index.merge.ConnectionInfo;

/**
 * Plot of a ResultImpl: the duration of each row as a line over time, with the last duration
 * and the start and end entries of the console in the status line.
 */
class StartEndControls extends JPanel {
	final ResultImpl owner;
	private final Color lineColor = new Color(204, 102, 0);

	StartEndControls(ResultImpl owner) {
		this.owner = owner;
		setBackground(Color.WHITE);
	}

	void addToPanel(JPanel panel) {
		owner.addLegendEntry(panel, lineColor, AbstractRulerPanel.getLabel(owner));
	}

	@Override
	public void paint(Graphics g) {
		super.paint(g);
		owner.paintFrame(g, this);
		if (owner.endIndex <= owner.startIndex)
			return;
		ConnectionInfo model = ResultImpl.getModelOf(owner);
		// mode 6 plots the durations scaled down by a thousand, as its range is
		long scale = ResultImpl.getMode(owner) == 6 ? 1000 : 1;
		g.setColor(lineColor);
		// A negative lastX means no point has been placed yet, so the first point only starts the
		// line.
		int lastX = -1, lastY = 0;
		for (int i = owner.startIndex; i < owner.endIndex; i++) {
			int x = owner.toX(model.getKey(i));
			// Column 1 holds the duration. The division is on integers, so 2500 in mode 6 plots as
			// 2.
			int y = owner.toY(model.getValue(1, i) / scale);
			if (lastX >= 0)
				g.drawLine(lastX, lastY, x, y);
			lastX = x;
			lastY = y;
		}
		if (owner.container == null)
			return;
		// The status shows the last visible duration, scaled the same way as the plot.
		owner.container.setStatus(Long.toString(model.getValue(1, owner.endIndex - 1) / scale));
		owner.appendStatus(ResultImpl.getStartState(owner), ResultImpl.getStartLabel(owner));
		owner.appendStatus(ResultImpl.getEndState(owner), ResultImpl.getEndLabel(owner));
	}
}
