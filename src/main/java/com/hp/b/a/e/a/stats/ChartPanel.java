/*
 * Draws a stacked area chart of four series from the owner's dataset into an off-screen image,
 * then copies that image to the screen, shifted by the owner's scroll offset. The panel shares its
 * size, index range, cutoff time, offsets and dirty flag with the owning ChartRulerPanel. paint
 * rebuilds the image when the panel size changes, redraws it only while that flag is false, and
 * then sets the flag to true. Intervals where the column-5 value was last positive get alternate
 * colours and full-height grey shading. The total of the last sample, divided by 1024, is then
 * sent as status text to the owner's container.
 */
package com.hp.b.a.e.a.stats;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;

import javax.swing.JPanel;

import com.hp.app.core.util.Strings;

class ChartPanel extends JPanel
{
	private BufferedImage buffer;
	private Graphics2D bufferGraphics;
	private Color background;
	private Color gridColor;
	private Color seriesOneColor;
	private Color seriesTwoDarkColor;
	private Color seriesThreeColor;
	private Color seriesFourColor;
	private Color seriesFiveColor;
	private Color seriesSixColor;
	private Color seriesSevenColor;
	private Color seriesEightColor;
	private Color maxColor;
	private Color seriesBlueColor;
	/**
	 * Scratch arrays shared by every four-point polygon. Each fill overwrites all four entries, so
	 * no state carries from one polygon to the next.
	 */
	private int[] xPoints = new int[4];
	private int[] yPoints = new int[4];
	
	final ChartRulerPanel owner;

	// Text keys, stored XOR-scrambled
	private static String[] texts = {
		decode(""),
		decode(""),
		decode(""),
		decode(""),
		decode(""),
		decode("")
	};

	/**
	 * XORs each character with a key chosen by its position modulo 5, so the keys repeat every
	 * five characters, then interns the result.
	 */
	private static String decode(String text)
	{
		char[] chars = text.toCharArray();
		for (int i = 0; i < chars.length; i++)
		{
			int key;
			switch (i % 5)
			{
				case 0:
					key = 39;
					break;
				case 1:
					key = 42;
					break;
				case 2:
					key = 102;
					break;
				case 3:
					key = 51;
					break;
				default:
					key = 117;
					break;
			}
			chars[i] = (char) (chars[i] ^ key);
		}
		return new String(chars).intern();
	}

	public ChartPanel(ChartRulerPanel panel)
	{
		owner = panel;

		background = Color.WHITE;
		gridColor = new Color(204, 204, 204);
		seriesOneColor = new Color(158, 141, 39);
		seriesTwoDarkColor = new Color(107, 107, 5);
		seriesThreeColor = new Color(250, 175, 100);
		seriesFourColor = new Color(204, 102, 0);
		seriesFiveColor = new Color(0, 204, 170);
		seriesSixColor = new Color(0, 153, 119);
		seriesSevenColor = new Color(255, 102, 102);
		seriesEightColor = new Color(219, 88, 88);

		seriesBlueColor = new Color(114, 170, 207);
		maxColor = Color.RED;
		setBackground(background);

		panel.setLabel(Strings.get(texts[0]));
	}

	/**
	 * Adds five entries. The grid colour entry matches the shading behind marked intervals.
	 */
	public void addLegend(JPanel legend)
	{
		owner.addLegendEntry(legend, seriesOneColor, Strings.get(texts[2]));
		owner.addLegendEntry(legend, seriesThreeColor, Strings.get(texts[3]));
		owner.addLegendEntry(legend, seriesFiveColor, texts[5]);
		owner.addLegendEntry(legend, seriesSevenColor, Strings.get(texts[1]));
		owner.addLegendEntry(legend, gridColor, Strings.get(texts[4]));
	}

private void createBuffer()
{
	// Sized from the owner's stored dimensions, which paint updates just before calling here.
	buffer = (BufferedImage) createImage(owner.panelWidth, owner.panelHeight);
	bufferGraphics = buffer.createGraphics();
	bufferGraphics.setBackground(background);		

	// A new buffer has to be painted again.
	owner.dirty = false;
}
    
@Override
synchronized public void paint(Graphics g)
{
	Dimension size = getSize();
	if (owner.panelWidth != size.width || owner.panelHeight != size.height)
	{
		owner.panelWidth = size.width;
		owner.panelHeight = size.height;
		createBuffer();
	}

	// Repaint the buffer once it is shifted more than 40 pixels to the left.
	if (owner.toX(owner.scrollOffset) - owner.toX(owner.baseOffset) + 40 < 0)
	{
		// For example, a shift of -41 gives -41 + 40 = -1, so the image is redrawn. At -40 the
		// shifted old image is still reused.
		owner.dirty = false;
	}

	if (!owner.dirty)
	{
		bufferGraphics.clearRect(0, 0, owner.panelWidth, owner.panelHeight);

		owner.paintAxis(bufferGraphics);

		owner.paintLabels(bufferGraphics);

		// With a single sample the loop draws nothing, and the max line is skipped because end
		// equals start.
		if (owner.endIndex > owner.startIndex)
		{
			long total;

			// Columns 1, 2, 4 and 3 are stacked from the bottom up in that order. total keeps the
			// tallest stack seen, for the red max line.
			long net = ChartRulerPanel.getDataset(owner).getValue(1, owner.startIndex);
			long irq = ChartRulerPanel.getDataset(owner).getValue(2, owner.startIndex);
			long disk = ChartRulerPanel.getDataset(owner).getValue(4, owner.startIndex);
			long kern = ChartRulerPanel.getDataset(owner).getValue(3, owner.startIndex);
			total = net + irq + disk + kern;

			int start = owner.toX(ChartRulerPanel.getDataset(owner).getKey(owner.startIndex));
			int y1 = owner.toY(net);
			int y2 = owner.toY(net + irq);
			int y3 = owner.toY(net + irq + disk);
			int y4 = owner.toY(net + irq + disk + kern);

			long markerQty = ChartRulerPanel.getDataset(owner).getValue(5, owner.startIndex);

			// Only a positive column-5 value turns marking on for the first interval. Zero and
			// negative values leave it off.
			int sign = (markerQty < 0 ? -1 : (markerQty == 0 ? 0 : 1));
			boolean marker = sign > 0;

			long lastMarker = 0;
			// Each pass fills the interval from the previous sample, whose x is start, to sample
			// i.
			for (int i = owner.startIndex + 1; i < owner.endIndex; i++)
			{
				// Samples after the cutoff time are not drawn.
				boolean inRange = (owner.cutoffTime >= ChartRulerPanel.getDataset(owner).getKey(i));
				if (!inRange)
				{
					break;
				}
				int x = owner.toX(ChartRulerPanel.getDataset(owner).getKey(i));

				Color aColor;
				Color bColor;
				Color cColor;
				Color dColor;

				if (marker)
				{
					// Keeps a marked interval at least one pixel wide when two keys map to the
					// same x.
					if (x <= start)
					{
						x = start + 1;
					}
					aColor = seriesTwoDarkColor;
					bColor = seriesFourColor;
					cColor = seriesSixColor;
					dColor = seriesEightColor;
				}
				else
				{
					aColor = seriesOneColor;
					bColor = seriesThreeColor;
					cColor = seriesFiveColor;
					dColor = seriesSevenColor;
				}

				xPoints[0] = start;
				xPoints[1] = start;
				xPoints[2] = x;
				xPoints[3] = x;

				// The grey backdrop is filled before the bands so that they paint over it.
				if (marker)
				{
					// Shade the full height behind a marked interval
					yPoints[0] = owner.panelHeight;
					yPoints[1] = 0;
					yPoints[2] = 0;
					yPoints[3] = owner.panelHeight;
					bufferGraphics.setColor(gridColor);
					bufferGraphics.fillPolygon(xPoints, yPoints, 4);
				}

				net = ChartRulerPanel.getDataset(owner).getValue(1, i);
				irq = ChartRulerPanel.getDataset(owner).getValue(2, i);
				disk = ChartRulerPanel.getDataset(owner).getValue(4, i);
				kern = ChartRulerPanel.getDataset(owner).getValue(3, i);
				total = Math.max(total, net + irq + disk + kern);

				int nextY1 = owner.toY(net);
				int nextY2 = owner.toY(net + irq);
				int nextY3 = owner.toY(net + irq + disk);
				int nextY4 = owner.toY(net + irq + disk + kern);

				// Each band is a quad whose lower edge is the upper edge of the band below it.
				// This keeps the stack free of gaps.
				yPoints[0] = owner.panelHeight;
				yPoints[1] = y1;
				yPoints[2] = nextY1;
				yPoints[3] = owner.panelHeight;
				bufferGraphics.setColor(aColor);
				bufferGraphics.fillPolygon(xPoints, yPoints, 4);
				yPoints[0] = y1;
				yPoints[1] = y2;
				yPoints[2] = nextY2;
				yPoints[3] = nextY1;
				bufferGraphics.setColor(bColor);
				bufferGraphics.fillPolygon(xPoints, yPoints, 4);
				yPoints[0] = y2;
				yPoints[1] = y3;
				yPoints[2] = nextY3;
				yPoints[3] = nextY2;
				bufferGraphics.setColor(cColor);
				bufferGraphics.fillPolygon(xPoints, yPoints, 4);
				yPoints[0] = y3;
				yPoints[1] = y4;
				yPoints[2] = nextY4;
				yPoints[3] = nextY3;
				bufferGraphics.setColor(dColor);
				bufferGraphics.fillPolygon(xPoints, yPoints, 4);

				// Small diamond at the start of the segment
				if (marker || (lastMarker == -1 && ChartRulerPanel.getDataset(owner).getValue(5, (i - 1)) == -1))
				{
					// Diamond centred one pixel left of start and two pixels above the bottom
					// edge, with a half-width of 3 pixels.
					xPoints[0] = ((start - 1) + 3);
					xPoints[1] = (start - 1);
					xPoints[2] = ((start - 1) - 3);
					xPoints[3] = (start - 1);
					yPoints[0] = ((owner.panelHeight - 2));
					yPoints[1] = ((owner.panelHeight - 2) - 3);
					yPoints[2] = ((owner.panelHeight - 2));
					yPoints[3] = ((owner.panelHeight - 2) + 3);

					bufferGraphics.setColor(seriesBlueColor);
					bufferGraphics.fillPolygon(xPoints, yPoints, 4);
				}

				// On the next pass this holds the column-5 value two samples back. An unmarked
				// diamond therefore needs both of the two preceding samples to be -1.
				lastMarker = ChartRulerPanel.getDataset(owner).getValue(5, (i - 1));

				start = x;
				y1 = nextY1;
				y2 = nextY2;
				y3 = nextY3;
				y4 = nextY4;

				markerQty = ChartRulerPanel.getDataset(owner).getValue(5, i);
				sign = (markerQty < 0 ? -1 : (markerQty == 0 ? 0 : 1));
				// Negative clears marking, positive sets it, and zero keeps the current state. For
				// example, the values 3, 0, -2 give marked, marked, unmarked.
				if (sign < 0)
				{
					marker = false;
				}
				else
				{
					markerQty = ChartRulerPanel.getDataset(owner).getValue(5, i);
					sign = (markerQty < 0 ? -1 : (markerQty == 0 ? 0 : 1));
					if (sign > 0)
					{
						marker = true;
					}
				}
			}

			// A marking still on after the last drawn sample is shaded out to the right edge.
			if (marker)
			{
				xPoints[0] = start;
				xPoints[1] = start;
				xPoints[2] = owner.panelWidth;
				xPoints[3] = owner.panelWidth;
				yPoints[0] = owner.panelHeight;
				yPoints[1] = 0;
				yPoints[2] = 0;
				yPoints[3] = owner.panelHeight;
				bufferGraphics.setColor(gridColor);
				bufferGraphics.fillPolygon(xPoints, yPoints, 4);
			}

			// The max line runs from the first to the last sample in the index range, even when
			// the cutoff stopped the loop earlier. It is 2 pixels thick, from totalY - 1 to totalY
			// + 1.
			start = owner.toX(ChartRulerPanel.getDataset(owner).getKey(owner.startIndex));
			int end = owner.toX(ChartRulerPanel.getDataset(owner).getKey(owner.endIndex - 1));
			int totalY = owner.toY(total);

			if (end > start)
			{
				xPoints[0] = start;
				xPoints[1] = start;
				xPoints[2] = end;
				xPoints[3] = end;
				yPoints[0] = (totalY - 1);
				yPoints[1] = (totalY + 1);
				yPoints[2] = (totalY + 1);
				yPoints[3] = (totalY - 1);
				bufferGraphics.setColor(maxColor);
				bufferGraphics.fillPolygon(xPoints, yPoints, 4);
			}

		}
		// Setting both offsets equal draws the new image at x 0 until scrolling changes
		// scrollOffset.
		owner.scrollOffset = owner.baseOffset;
		owner.dirty = true;

	}

	// Draw the buffer onto the screen, shifted by the scroll offset.
	g.drawImage(buffer, owner.toX(owner.scrollOffset) - owner.toX(owner.baseOffset), 0, this);

	// Report the total of the last sample, divided by 1024, in the container.

	if (owner.endIndex <= owner.startIndex)
	{
		return;
	}

	// Uses the same four columns as the stacked bands. For example, a total of 3072 is reported as
	// 3.
	long transferTotal = ChartRulerPanel.getDataset(owner).getValue(1, owner.endIndex - 1)
							+ ChartRulerPanel.getDataset(owner).getValue(2, owner.endIndex - 1)
							+ ChartRulerPanel.getDataset(owner).getValue(4, owner.endIndex - 1)
							+ ChartRulerPanel.getDataset(owner).getValue(3, owner.endIndex - 1);
	Object []args = new Object[1];
	args[0] = new Long(transferTotal / 1024);
	// With no container, nothing is reported. Note that the image has already been drawn by this
	// point.
	if (owner.container == null)
	{
		return;
	}
	owner.container.setStatus(Strings.format(args, ChartRulerPanel.getTitle()));
	// A missing model or an inactive one appends a single space. Only an active model appends its
	// summary, label and value.
	if (ChartRulerPanel.getChartModel(owner) == null)
	{
		owner.container.append(" ");
	}
	else
	{
		if (ChartRulerPanel.getChartModel(owner).isActive())
		{
			owner.container.append(ChartRulerPanel.getSummary(owner)
									+ " "
									+ ChartRulerPanel.getChartModel(owner).getLabel()
									+ " "
									+ ChartRulerPanel.getChartModel(owner).getNumericValue());
			return;
		}
		owner.container.append(" ");
	}
}
}
