package com.hp.common.base.ui.app.stats.action;

import java.awt.GridLayout;
import java.text.NumberFormat;

import javax.swing.JLabel;
import javax.swing.JPanel;

import com.hp.jmeter.chart.model.Histogram;
import com.hp.jmeter.display.histogram.Palette;

/**
 * The details of one sample: its label, the modifier (its count) if any, and its shares in their colours.
 */
public class SampleDetails extends JPanel {

    public SampleDetails(String label, String modifier, Histogram stats) {
        // The grid has one column and a row per label.
        super(new GridLayout(0, 1));
        add(new JLabel(modifier == null ? label : label + " " + modifier));
        NumberFormat percent = NumberFormat.getPercentInstance();
        for (int j = 0; j < stats.getCount(); j++) {
            // Zero and negative shares get no line.
            if (stats.getValue(j) > 0.0F) {
                // The percent format scales by 100, so 0.25 shows as 25%.
                JLabel share = new JLabel(percent.format(stats.getValue(j)));
                share.setForeground(Palette.getColor(stats.getColorIndex(j)));
                add(share);
            }
        }
    }
}
