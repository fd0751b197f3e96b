package com.hp.analyzer.core.client.ui.status;

import com.hp.b.a.e.ui.TreeHost;
import com.hp.jmeter.display.ViewHandler;

/**
 * The main window's view handler: the session tree and the status bar it reports to.
 */
public class ViewController implements ViewHandler {

    private final TreeHost tree;
    private final StatusPanel status;

    /**
     * Holds the tree and the status bar as given, without null checks.
     */
    public ViewController(TreeHost tree, StatusPanel status) {
        this.tree = tree;
        this.status = status;
    }
}
