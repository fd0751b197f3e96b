package com.hp.b.a.e.a.stats;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.util.List;
import java.util.function.IntToLongFunction;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;

import com.hp.console.AbstractParameter;
import com.hp.index.merge.Flags;
import com.hp.index.merge.TimedTableModel;

/**
 * Base of the views that plot a time-ordered table. The rows from startIndex to endIndex
 * (those not after the cutoff time) are spread over the width of the plot, the first at its
 * left edge; the view follows its table as rows arrive.
 */
public abstract class AbstractRangePanel extends AbstractResultView {
	/**
	 * The plot size: defaultSize() until paintFrame() takes the real size of the painted plot.
	 */
	protected int panelWidth;
	protected int panelHeight;
	protected boolean showGridLines = true;

	protected int startIndex;
	protected int endIndex;
	protected int itemCount;

	/** Time at the left edge when the plot was last drawn, time at the left edge now, last time shown. */
	protected long scrollOffset;
	protected long baseOffset;
	/**
	 * Long.MAX_VALUE cuts off no row.
	 */
	protected long cutoffTime = Long.MAX_VALUE;
	/**
	 * Kept at least 1 so toX() never divides by zero.
	 */
	private long timeSpan = 1;

	/** The display settings of the session the view was made for. */
	private Object format;
	private Object scale;
	private Object style;

	protected AbstractRangePanel(String title, String[] tableColumnTitles, String[] modelIndexes) {
		super(title, null, tableColumnTitles, modelIndexes);
		Dimension size = defaultSize();
		panelWidth = size.width;
		panelHeight = size.height;
	}

	public void setFormat(Object format) {
		this.format = format;
	}

	public void setScale(Object scale) {
		this.scale = scale;
	}

	public void setStyle(Object style) {
		this.style = style;
	}

	protected abstract JComponent getContentComponent();

	/** The table plotted. */
	protected abstract TimedTableModel getModel();

	@Override
	public Flags getData() {
		return getModel();
	}

	/** Recomputes the value range of the visible rows. */
	protected abstract void updateBounds();

	public abstract Dimension defaultSize();

	/** Finds the console entries shown beside the plot again. */
	public void refreshLabels() {
	}

	@Override
	protected final JComponent createComponent() {
		return getContentComponent();
	}

	@Override
	public Dimension getPreferredSize() {
		return defaultSize();
	}

	@Override
	protected List getSamples() {
		return getModel().getSamples();
	}

	/** The table has new rows. */
	@Override
	public void update() {
		// The range is computed first so refresh() draws with the new bounds.
		computeVisibleRange();
		refresh();
	}

	@Override
	public void select(long time) {
		// Selecting a time leaves the visible range as it is.
		refreshLabels();
		refresh();
	}

	protected void computeVisibleRange() {
		TimedTableModel model = getModel();
		itemCount = model.getRowCount();
		startIndex = 0;
		endIndex = itemCount;
		// Trailing rows after the cutoff are dropped; this relies on the rows being in time order.
		while (endIndex > startIndex && model.getCostAt(endIndex - 1) > cutoffTime)
			endIndex--;
		// With no visible rows, baseOffset and timeSpan keep their previous values.
		if (endIndex > startIndex) {
			baseOffset = model.getCostAt(startIndex);
			// A single visible row gives a span of 0, which is raised to 1.
			timeSpan = Math.max(1, model.getCostAt(endIndex - 1) - baseOffset);
		}
	}

	protected int toX(long time) {
		// Maps baseOffset to 0 and baseOffset + timeSpan to panelWidth - 1. With width 501, base
		// 1000 and span 200, time 1100 gives 250. The double arithmetic keeps the product from
		// overflowing a long.
		return (int) ((time - baseOffset) * (double) (panelWidth - 1) / timeSpan);
	}

	/** Value to show when the visible rows are all zero. */
	protected long defaultMaximum() {
		// 2^20, that is 1048576.
		return 1 << 20;
	}

	/** The largest value of the visible rows, or the default maximum when they are all zero. */
	protected long visibleMaximum(IntToLongFunction rowValue) {
		long max = 0;
		for (int i = startIndex; i < endIndex; i++)
			max = Math.max(max, rowValue.applyAsLong(i));
		// Values below zero never raise the maximum, because it starts at 0.
		return max == 0 ? defaultMaximum() : max;
	}

	protected boolean isDisplayed() {
		return getContentComponent().isShowing();
	}

	protected boolean needsRefresh() {
		return isDisplayed();
	}

	protected void disposeView() {
		updateView();
	}

	protected abstract void paintAxis(Graphics g);

	/** Takes the size of the plot being painted and draws the value axis and the time marks on it. */
	protected void paintFrame(Graphics g, Component plot) {
		// The painted size is stored so toX() and paintLabels() use it.
		panelWidth = plot.getWidth();
		panelHeight = plot.getHeight();
		paintAxis(g);
		paintLabels(g);
	}

	/** Adds a console entry, when it is active, to the status line. */
	protected void appendStatus(AbstractParameter entry, String text) {
		if (entry != null && entry.isActive())
			container.append(" " + text + " " + entry.getLabel() + " " + entry.getNumericValue());
	}

	/** Draws the time marks: a vertical line at each fifth of the visible time. */
	protected void paintLabels(Graphics g) {
		if (!showGridLines || endIndex <= startIndex)
			return;
		// The caller's colour is restored at the end.
		Color c = g.getColor();
		g.setColor(Color.LIGHT_GRAY);
		for (int i = 1; i < 5; i++) {
			// Integer division: a span of 12 gives lines at 2, 4, 7 and 9. The edges get no line.
			int x = toX(baseOffset + timeSpan * i / 5);
			g.drawLine(x, 0, x, panelHeight);
		}
		g.setColor(c);
	}

	/** Adds a colour swatch and its text to a legend; returns the swatch. */
	protected JPanel addLegendEntry(JPanel legend, Color color, String text) {
		JPanel swatch = new JPanel();
		swatch.setBackground(color);
		// A 12 by 12 pixel swatch.
		swatch.setPreferredSize(new Dimension(12, 12));
		legend.add(swatch);
		legend.add(new JLabel(text));
		return swatch;
	}
}
