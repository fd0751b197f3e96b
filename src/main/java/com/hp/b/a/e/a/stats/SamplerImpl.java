package com.hp.b.a.e.a.stats;

import com.hp.index.merge.ValueTableModel;
import com.hp.index.merge.CostGraphModel;
import com.hp.index.merge.Flags;
import com.hp.index.merge.PathTable;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.util.Collections;
import java.util.List;
import javax.swing.JComponent;

/**
 * The view of a ranked table (of methods, types, objects, call paths): a row per entry, a bar as long as its share of
 * the largest value and then its label. The charts pass a display mode or an "opened" flag with some kinds of table;
 * the view draws every kind the same.
 */
public class SamplerImpl extends AbstractResultView {

	/**
	 * Row height in pixels; each bar leaves 2 pixels above and below.
	 */
	private static final int ROW = 16;
	/**
	 * Width of a full bar; the labels start 4 pixels to its right.
	 */
	private static final int BAR = 200;

	private ValueTableModel model;
	private JComponent pane;

	public SamplerImpl(String title, Flags model, String[] names, String[] keys, int mode) {
		this(title, model, names, keys);
	}

	/** @param description what the rows are, shown beside the title */
	public SamplerImpl(String title, Flags model, String[] names, String[] keys, String description, int mode) {
		this(title, model, names, keys);
		subtitle = description;
	}

	public SamplerImpl(String title, Flags model, String name, String key, int mode) {
		this(title, model, new String[] { name }, new String[] { key });
	}

	public SamplerImpl(String title, PathTable model, boolean open, String[] names, String[] keys) {
		this(title, model, names, keys);
	}

	public SamplerImpl(String title, CostGraphModel model, String[] names, String[] keys, boolean open) {
		this(title, model, names, keys);
	}

	public SamplerImpl(String title, Flags model, String[] names, String[] keys) {
		super(title, null, names, keys);
		// A model that is not a ValueTableModel throws ClassCastException here.
		this.model = (ValueTableModel) model;
		this.model.addListener(this);
	}

	@Override
	public Flags getData() {
		return model;
	}

	@Override
	protected JComponent createComponent() {
		return pane = new JComponent() {
			@Override
			protected void paintComponent(Graphics g) {
				paintRows(g);
			}

			@Override
			public Dimension getPreferredSize() {
				// The painted component takes its size from the view.
				return SamplerImpl.this.getPreferredSize();
			}
		};
	}

	/** Draws a row per entry: its bar (the share of the largest value; red if below zero) and then its label. */
	void paintRows(Graphics g) {
		// After close() the model is null, and no rows are drawn.
		int rows = model == null ? 0 : model.size();
		// Starts at 1 so an all-zero table divides by 1, not 0.
		long max = 1L;
		for (int i = 0; i < rows; i++)
			max = Math.max(max, Math.abs(model.valueAt(i)));
		FontMetrics metrics = g.getFontMetrics();
		for (int i = 0; i < rows; i++) {
			// Multiplied before dividing, in long: a value of -50 with a maximum of 200 gives a
			// red bar 50 pixels wide.
			int width = (int) (BAR * Math.abs(model.valueAt(i)) / max);
			g.setColor(model.valueAt(i) < 0L ? Color.RED : Color.BLUE);
			g.fillRect(0, i * ROW + 2, width, ROW - 4);
			g.setColor(Color.BLACK);
			String label = model.getLabelAt(i);
			// The second label is appended only when it is not null.
			g.drawString(model.labelAt(i) + (label == null ? "" : " " + label), BAR + 4, i * ROW + metrics.getAscent());
		}
	}

	@Override
	public Dimension getPreferredSize() {
		// At least one row high, so an empty view keeps 16 pixels.
		return new Dimension(2 * BAR, Math.max(1, model == null ? 0 : model.size()) * ROW);
	}

	@Override
	public void update() {
		// Before createComponent() there is no pane to repaint.
		if (pane != null)
			pane.repaint();
	}

	@Override
	public void select(long time) {
	}

	@Override
	protected List getSamples() {
		return Collections.EMPTY_LIST;
	}

	@Override
	public void close() {
		// After the first close the model is null, so a second close does nothing.
		if (model != null) {
			model.removeListener(this);
			model = null;
		}
	}
}
