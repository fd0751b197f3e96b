/*
 * Paints one column of a RangeDialog's table as a step chart, with each visible row filling a bar
 * from the panel's bottom up to its value, from its key to the next row's key. When a container
 * exists, the last visible value is then formatted with the dialog's caption into the status line,
 * and the start and end entries are appended.
 */
package com.hp.b.a.e.a.stats;

import java.awt.Color;
import java.awt.Graphics;

import javax.swing.JPanel;

import com.hp.index.merge.ConnectionInfo;
import com.hp.app.core.util.Strings;

/**
 * Plot of a RangeDialog: its column of the table as bars over time, with the last value
 * and the start and end entries of the console in the status line.
 */
class SliderPanel extends JPanel {
	final RangeDialog owner;
	private final Color barColor = new Color(0, 153, 119);
	/**
	 * Reused for every bar of every paint, so no arrays are allocated per row.
	 */
	private int[] xs = new int[4];
	private int[] ys = new int[4];

	SliderPanel(RangeDialog owner) {
		this.owner = owner;
		setBackground(Color.WHITE);
	}

	void addControls(JPanel panel) {
		owner.addLegendEntry(panel, barColor, AbstractRulerPanel.getLabel(owner));
	}

	@Override
	public void paint(Graphics g) {
		super.paint(g);
		owner.paintFrame(g, this);
		// With no visible rows only the frame is drawn and the status line keeps its old text.
		if (owner.endIndex <= owner.startIndex)
			return;
		ConnectionInfo model = RangeDialog.getModel(owner);
		int column = RangeDialog.getIndex(owner);
		g.setColor(barColor);
		int lastX = owner.toX(model.getKey(owner.startIndex));
		int lastY = owner.toY(model.getValue(column, owner.startIndex));
		// With rows 0 to 2 visible, bars span key 0 to 1 at value 0 and key 1 to 2 at value 1;
		// value 2 reaches only the status line.
		for (int i = owner.startIndex + 1; i < owner.endIndex; i++) {
			int x = owner.toX(model.getKey(i));
			xs[0] = lastX;
			xs[1] = lastX;
			xs[2] = x;
			xs[3] = x;
			ys[0] = owner.panelHeight;
			ys[1] = lastY;
			ys[2] = lastY;
			ys[3] = owner.panelHeight;
			g.fillPolygon(xs, ys, 4);
			lastX = x;
			lastY = owner.toY(model.getValue(column, i));
		}
		if (owner.container == null)
			return;
		Object[] args = { new Long(model.getValue(column, owner.endIndex - 1)) };
		owner.container.setStatus(Strings.format(args, RangeDialog.getCaption()));
		owner.appendStatus(RangeDialog.getStartField(owner), RangeDialog.getStartText(owner));
		owner.appendStatus(RangeDialog.getEndField(owner), RangeDialog.getEndText(owner));
	}
}
