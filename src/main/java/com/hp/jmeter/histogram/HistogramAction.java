/*
 * Swing action bound to one display mode. Firing it clears every button of the panel, sets the
 * panel's merge model to that mode as its step, has the panel select that mode's button and then
 * refreshes the panel.
 */
package com.hp.jmeter.histogram;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

import com.hp.common.base.data.merge.MergeModel;
import com.hp.common.base.ui.app.stats.ActionButton;

/**
 * Switches the panel's model to one display mode and shows it: its button alone is selected.
 */
final class HistogramAction extends AbstractAction {
    private final SampleHistogramPanel panel;
    private final int mode;

    HistogramAction(SampleHistogramPanel panel, int mode) {
        this.panel = panel;
        this.mode = mode;
    }

    public void actionPerformed(ActionEvent e) {
        ActionButton[] buttons = panel.getButtons();
        for (int i = 0; i < buttons.length; i++)
            buttons[i].setSelected(false);
        ((MergeModel) panel.getModel()).setStep(mode);
        // Runs after all buttons are cleared, so this mode's button ends up the only one selected.
        panel.updateButtonSelection(mode);
        panel.selectionChanged();
    }
}
