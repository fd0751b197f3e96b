package com.hp.b.a.e.a.stats;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.Graphics;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;

import com.hp.index.merge.Aggregator;
import com.hp.index.merge.TimedTableModel;

/**
 * Ruler view of the two columns of a table, as lines over time. A click on the plot zooms the
 * value axis in by two (StepClickListener); the axis runs from 0 to the maximum, in units of
 * the full range, which grows a hundredfold when the maximum would fall below 100.
 */
public class SingleFlagHandler extends AbstractRulerPanel {
	private final Aggregator model;
	private final JPanel plot = new Plot();
	private final JLabel zoomLabel = new JLabel(" ");
	/**
	 * Axis maximum in axis units; it starts at 100 with a full range of 1.
	 */
	private long maximum = 100;
	private long fullRange = 1;

	public SingleFlagHandler(Aggregator model, String title, String[] tableColumnTitles, String[] modelIndexes) {
		super(title, tableColumnTitles, modelIndexes, 0);
		this.model = model;
		plot.setBackground(Color.WHITE);
		plot.addMouseListener(new StepClickListener(this));
		lowerPanel.add(plot, BorderLayout.CENTER);
		// The step is a hundredth of the maximum, so a maximum of 100 gives a step of 1.
		applyRange(0, maximum, maximum / 100);
		// The model listener is added last, once the plot is in place.
		model.addListener(this);
	}

	/** Sets the value axis and draws the plot again. */
	void applyRange(long min, long max, long step) {
		updateRangeWithStep(min, max, step);
		plot.repaint();
	}

	/**
	 * Integer division truncates, so halving from 100 gives 50, 25, then 12.
	 */
	static void adjustMaximum(SingleFlagHandler h, int divisor) {
		h.maximum /= divisor;
	}

	static long getMaximum(SingleFlagHandler h) {
		return h.maximum;
	}

	static long getFullRange(SingleFlagHandler h) {
		return h.fullRange;
	}

	/** The maximum keeps its place on the axis: it grows with the range. */
	static void setFullRange(SingleFlagHandler h, long range) {
		// Multiplying before dividing keeps the digits: a maximum of 50 going from range 1 to 100
		// becomes 5000.
		h.maximum = h.maximum * range / h.fullRange;
		h.fullRange = range;
	}

	static void setZoomText(SingleFlagHandler h, String text) {
		h.zoomLabel.setText(text);
	}

	@Override
	protected TimedTableModel getModel() {
		return model;
	}

	@Override
	public JComponent createPanel() {
		JPanel panel = new JPanel(new FlowLayout(FlowLayout.CENTER, 5, 5));
		addLegendEntry(panel, Color.BLUE, tableTitle(0));
		addLegendEntry(panel, Color.RED, tableTitle(1));
		panel.add(zoomLabel);
		return panel;
	}

	private String tableTitle(int i) {
		return i < keys.length ? keys[i] : "";
	}

	/** The zoom sets the range. */
	@Override
	protected void updateBounds() {
	}

	@Override
	public void refresh() {
		if (needsRefresh())
			plot.repaint();
	}

	@Override
	public void close() {
		// The listener is removed before release, so this view gets no further updates from the
		// model.
		model.removeListener(this);
		model.release();
		updateView();
	}

	private class Plot extends JPanel {
		@Override
		public void paint(Graphics g) {
			super.paint(g);
			paintFrame(g, this);
			// Column 0 is blue and column 1 red, as in the legend.
			for (int column = 0; column < 2; column++) {
				g.setColor(column == 0 ? Color.BLUE : Color.RED);
				// Each segment joins a row to the one before, so fewer than two rows draw nothing.
				// Values are scaled by the full range, so 3 at range 100 plots at 300.
				for (int i = startIndex + 1; i < endIndex; i++)
					g.drawLine(toX(model.getKey(i - 1)), toY(model.getValue(column, i - 1) * fullRange),
							toX(model.getKey(i)), toY(model.getValue(column, i) * fullRange));
			}
		}
	}
}
