package com.hp.jmeter.histogram;

import java.awt.Dimension;
import java.awt.Graphics;

import javax.swing.JComponent;

import com.hp.jmeter.chart.model.Histogram;
import com.hp.jmeter.display.histogram.Palette;

/**
 * The legend under the panel: one swatch per share of the given sample, in its palette colour.
 */
final class HistogramCanvas extends JComponent {
    private final Histogram stats;

    HistogramCanvas(SampleHistogramPanel panel, Histogram stats) {
        this.stats = stats;
        // 16 pixels a share plus 8, so the 15 shares of a Layout give 248.
        setPreferredSize(new Dimension(16 * stats.getCount() + 8, 16));
    }

    protected void paintComponent(Graphics g) {
        for (int j = 0; j < stats.getCount(); j++) {
            g.setColor(Palette.getColor(stats.getColorIndex(j)));
            // 12-pixel swatches on a 16-pixel step leave 4 pixels between them.
            g.fillRect(4 + 16 * j, 2, 12, 12);
        }
    }
}
