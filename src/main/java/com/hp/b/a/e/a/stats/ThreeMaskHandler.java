/*
 * Plots three columns of an Aggregator as stacked bands, each row's values piled from zero with
 * the axis top at the largest visible sum. Drawing goes into an off-screen image that is redrawn
 * only when cacheValid is false; otherwise paint just copies it. Refresh clears the flag after
 * recomputing the bounds, and a size change clears it by making a new image. The colours are
 * static, so a change made from one view's legend takes effect in every instance the next time its
 * image is redrawn.
 */
package com.hp.b.a.e.a.stats;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.Graphics;
import java.awt.image.BufferedImage;

import javax.swing.JComponent;
import javax.swing.JPanel;

import com.hp.index.merge.Aggregator;
import com.hp.index.merge.TimedTableModel;

/**
 * Ruler view of the three columns of a table, stacked over time in three colours. A double click
 * on a colour of the legend lets the user choose another (ColorPickListener); the colours are
 * shared by all these views.
 */
public class ThreeMaskHandler extends AbstractRulerPanel {
	private static Color firstColor = new Color(158, 141, 39);
	private static Color secondColor = new Color(250, 175, 100);
	private static Color thirdColor = new Color(0, 204, 170);

	private final Aggregator model;
	private final JPanel canvas = new Canvas();
	/** False when the plot must be drawn again rather than copied from its image. */
	boolean cacheValid;
	private BufferedImage image;
	/**
	 * Last maximum passed to updateRange, starting at 0.
	 */
	private long cachedTotal;

	public ThreeMaskHandler(String title, Aggregator model, String[] tableColumnTitles, String[] modelIndexes) {
		super(title, tableColumnTitles, modelIndexes, 0);
		this.model = model;
		canvas.setBackground(Color.WHITE);
		lowerPanel.add(canvas, BorderLayout.CENTER);
		model.addListener(this);
	}

	static String firstColorKey() {
		return "0";
	}

	static String secondColorKey() {
		return "1";
	}

	static String thirdColorKey() {
		return "2";
	}

	static void setFirstColor(Color color) {
		firstColor = color;
	}

	static void setSecondColor(Color color) {
		secondColor = color;
	}

	static void setThirdColor(Color color) {
		thirdColor = color;
	}

	static JPanel getCanvas(ThreeMaskHandler h) {
		return h.canvas;
	}

	Component getDialogParent() {
		return canvas;
	}

	@Override
	protected TimedTableModel getModel() {
		return model;
	}

	@Override
	public JComponent createPanel() {
		JPanel panel = new JPanel(new FlowLayout(FlowLayout.CENTER, 5, 5));
		addLegendEntry(panel, firstColor, title(0)).addMouseListener(new ColorPickListener(this, firstColorKey()));
		addLegendEntry(panel, secondColor, title(1)).addMouseListener(new ColorPickListener(this, secondColorKey()));
		addLegendEntry(panel, thirdColor, title(2)).addMouseListener(new ColorPickListener(this, thirdColorKey()));
		return panel;
	}

	private String title(int i) {
		return i < keys.length ? keys[i] : "";
	}

	@Override
	protected void updateBounds() {
		// The maximum is taken over sums, not single columns, because the bands stack: a row with
		// values 10, 20 and 5 needs an axis reaching 35.
		long max = visibleMaximum(i -> model.getValue(0, i) + model.getValue(1, i) + model.getValue(2, i));
		// The range is set again only when the maximum changed, so refreshes over the same data
		// keep it.
		if (max != cachedTotal)
			updateRange(0, max);
		cachedTotal = max;
	}

	@Override
	public void refresh() {
		if (startIndex >= endIndex || !needsRefresh())
			return;
		updateBounds();
		// Clearing the flag before the repaint makes paint redraw the image instead of copying the
		// old one.
		cacheValid = false;
		canvas.repaint();
	}

	@Override
	public void close() {
		model.removeListener(this);
		model.release();
		updateView();
	}

	private class Canvas extends JPanel {
		private final int[] xs = new int[4];
		private final int[] ys = new int[4];

		@Override
		public void paint(Graphics g) {
			if (image == null || image.getWidth() != getWidth() || image.getHeight() != getHeight()) {
				// Math.max keeps a zero-sized panel from being passed to BufferedImage, which
				// rejects widths and heights below 1.
				image = new BufferedImage(Math.max(1, getWidth()), Math.max(1, getHeight()), BufferedImage.TYPE_INT_RGB);
				panelWidth = getWidth();
				panelHeight = getHeight();
				cacheValid = false;
			}
			if (!cacheValid) {
				Graphics b = image.getGraphics();
				b.setColor(Color.WHITE);
				b.fillRect(0, 0, panelWidth, panelHeight);
				paintAxis(b);
				paintLabels(b);
				Color[] colors = { firstColor, secondColor, thirdColor };
				// Each segment spans from row i-1's key to row i's key, with band heights from row
				// i-1's values.
				for (int i = startIndex + 1; i < endIndex; i++) {
					xs[0] = xs[1] = toX(model.getKey(i - 1));
					xs[2] = xs[3] = toX(model.getKey(i));
					long below = 0;
					for (int column = 0; column < 3; column++) {
						// Running sums: with values 10, 20 and 5 the bands run from 0 to 10, 10 to
						// 30 and 30 to 35.
						long above = below + model.getValue(column, i - 1);
						ys[0] = ys[3] = toY(below);
						ys[1] = ys[2] = toY(above);
						b.setColor(colors[column]);
						b.fillPolygon(xs, ys, 4);
						below = above;
					}
				}
				b.dispose();
				cacheValid = true;
			}
			g.drawImage(image, 0, 0, this);
		}
	}
}
