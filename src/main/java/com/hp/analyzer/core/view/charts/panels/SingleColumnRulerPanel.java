/*
 * Draws column 0 of a timed table model as a blue polyline between the visible start and end
 * indexes, in a plot placed in the ruler panel's lower area. The constructor registers the panel
 * as a model listener, and close removes it, releases the model and disposes the view. refresh
 * recomputes the value range from the visible maximum and repaints, but only when the base class
 * reports a refresh is due and there are visible points.
 */
package com.hp.analyzer.core.view.charts.panels;

import com.hp.b.a.e.a.stats.AbstractRulerPanel;
import com.hp.index.merge.SingleColumnAggregator;
import com.hp.index.merge.TimedTableModel;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.Graphics;

import javax.swing.JComponent;
import javax.swing.JPanel;

/**
 * Ruler view of the one column of a table, as a line over time; the value axis runs to the largest value shown.
 */
public class SingleColumnRulerPanel extends AbstractRulerPanel {
	private final SingleColumnAggregator model;
	private final JPanel plot = new Plot();
	/**
	 * This is the last maximum handed to updateRange. It starts at 0, so a first maximum of 0 sets
	 * no range.
	 */
	private long cachedMax;

	/** @param shift the unit of the values, as the ruler panels number them */
	public SingleColumnRulerPanel(SingleColumnAggregator model, String title, String[] tableColumnTitles,
			String[] modelIndexes, int shift) {
		super(title, tableColumnTitles, modelIndexes, shift);
		this.model = model;
		plot.setBackground(Color.WHITE);
		lowerPanel.add(plot, BorderLayout.CENTER);
		model.addListener(this);
	}

	@Override
	protected TimedTableModel getModel() {
		return model;
	}

	@Override
	public JComponent createPanel() {
		JPanel panel = new JPanel(new FlowLayout(FlowLayout.CENTER, 5, 5));
		addLegendEntry(panel, Color.BLUE, keys.length > 0 ? keys[0] : "");
		return panel;
	}

	@Override
	protected void updateBounds() {
		long max = visibleMaximum(i -> model.getValue(0, i));
		// updateRange runs only when the maximum changes: going from 0 to 250 calls updateRange(0,
		// 250), and a second 250 does not.
		if (max != cachedMax)
			updateRange(0, max);
		cachedMax = max;
	}

	@Override
	public void refresh() {
		if (!needsRefresh() || startIndex >= endIndex)
			return;
		updateBounds();
		plot.repaint();
	}

	@Override
	public void close() {
		model.removeListener(this);
		model.release();
		disposeView();
	}

	private class Plot extends JPanel {
		@Override
		public void paint(Graphics g) {
			super.paint(g);
			paintFrame(g, this);
			g.setColor(Color.BLUE);
			// Starting one past startIndex draws one segment per neighbouring pair, so n visible
			// points give n - 1 lines and a single point draws nothing.
			for (int i = startIndex + 1; i < endIndex; i++)
				g.drawLine(toX(model.getKey(i - 1)), toY(model.getValue(0, i - 1)), toX(model.getKey(i)),
						toY(model.getValue(0, i)));
		}
	}
}
