package com.hp.common.base.ui.app.stats.action;

/**
 * The display options the views are shown with.
 */
public class DisplayOptions {
    /**
     * There is one shared instance, created when the class loads.
     */
    private static final DisplayOptions current = new DisplayOptions();

    public static DisplayOptions getCurrent() {
        return current;
    }
}
