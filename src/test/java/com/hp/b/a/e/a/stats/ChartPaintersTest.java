package com.hp.b.a.e.a.stats;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.hp.jmeter.chart.AreaGraphPainter;
import com.hp.jmeter.chart.BaseFilter;
import com.hp.jmeter.chart.ChartCallback;
import com.hp.jmeter.chart.ChartData;
import com.hp.jmeter.chart.FlagMatchFilter;
import com.hp.jmeter.chart.FlaggedItemRule;
import com.hp.jmeter.chart.LineGraphPainter;
import com.hp.jmeter.chart.PercentGraphPainter;
import com.hp.jmeter.chart.SamplerFilter;
import com.hp.jmeter.model.Peer;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.image.BufferedImage;
import javax.swing.JComponent;
import org.junit.Test;

/** The painters' views draw a bar per row (16 pixels high), as long as its share of the largest row (200 pixels). */
public class ChartPaintersTest {

	private final Peer peer = new ChartData(0x7fffffff & ~4, 1).peer();

	/**
	 * Paints onto a white 400 by 48 image, room for three 16-pixel rows, so any pure blue pixel
	 * found is painted bar.
	 */
	private BufferedImage draw(BaseFilter painter) {
		JComponent pane = ((SamplerImpl) painter.createChartHandler(peer, new ChartCallback())).createComponent();
		pane.setSize(400, 48);
		BufferedImage image = new BufferedImage(400, 48, BufferedImage.TYPE_INT_RGB);
		Graphics g = image.getGraphics();
		g.setColor(Color.WHITE);
		g.fillRect(0, 0, 400, 48);
		pane.paint(g);
		return image;
	}

	/**
	 * Samples the middle of the row, y = 16 * row + 8 (24 for row 1); alpha is masked off before
	 * comparing with pure blue.
	 */
	private static boolean bar(BufferedImage image, int row, int x) {
		return (image.getRGB(x, 16 * row + 8) & 0xffffff) == 0x0000ff;
	}

	@Test
	public void theLargestRowIsAFullBarAndTheOthersToScale() {
		// area: self time c 30, b 10; line: Large 3000 bytes, Small 288; percent: Small 18 objects, Large 3; histogram:
		// c's share of misses 1000, b's 333; distribution: c 27, b 9; duration labels: only c has more than one sample
		BaseFilter[] painters = { new AreaGraphPainter(), new LineGraphPainter(), new PercentGraphPainter(),
				new FlagMatchFilter(), new SamplerFilter(), new FlaggedItemRule() };
		// x 190 lies inside row 0's 200-pixel full bar; row 1 is at most a third of the largest
		// (area: 10 of 30 is about 67 pixels), so x 150 is past its end.
		for (int i = 0; i < painters.length; i++) {
			BufferedImage image = draw(painters[i]);
			assertTrue(painters[i].getClass().getName(), bar(image, 0, 190));
			assertFalse(painters[i].getClass().getName(), bar(image, 1, 150));
		}
		// Small is 288 of 3000 bytes: 288 / 3000 * 200 = 19.2 pixels, so x 10 is inside the bar
		// and x 25 past it.
		BufferedImage line = draw(new LineGraphPainter());
		assertTrue(bar(line, 1, 10));
		assertFalse(bar(line, 1, 25));
		// Only c has more than one sample, so row 1 has no bar at all, not even at x 1.
		assertFalse(bar(draw(new FlaggedItemRule()), 1, 1));
	}
}
