package com.hp.jmeter.histogram;

import com.hp.app.core.util.Handler;

/**
 * Repaints the panel when the main window tells its listeners of a change.
 */
final class RepaintListener implements Handler {
    private final SampleHistogramPanel panel;

    RepaintListener(SampleHistogramPanel panel) {
        this.panel = panel;
    }

    /**
     * A change in count is handled as a selection change.
     */
    public void updateCount() {
        panel.selectionChanged();
    }
}
