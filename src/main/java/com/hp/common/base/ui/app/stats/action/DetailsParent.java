package com.hp.common.base.ui.app.stats.action;

import java.awt.Component;
import java.awt.Window;

import javax.swing.SwingUtilities;

/**
 * The component a details dialog belongs to: the dialog opens over its window.
 */
public class DetailsParent {
    private final Component anchor;

    public DetailsParent(Component anchor) {
        this.anchor = anchor;
    }

    Window getWindow() {
        // The window is looked up on each call, so the anchor may join a window after
        // construction.
        return SwingUtilities.getWindowAncestor(anchor);
    }
}
