/*
 * Swing action that asks its panel to select the first sample when fired; the event itself is not
 * read.
 */
package com.hp.jmeter.histogram;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * Selects the first sample of the panel.
 */
final class FirstSampleAction extends AbstractAction {
    private final SampleHistogramPanel panel;

    FirstSampleAction(SampleHistogramPanel panel) {
        this.panel = panel;
    }

    public void actionPerformed(ActionEvent e) {
        panel.selectFirstSample();
    }
}
