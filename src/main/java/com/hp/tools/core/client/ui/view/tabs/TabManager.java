/*
 * Tabs are looked up by their title through indexOfTab, which finds the first match; addTab
 * selects the new tab unless it is opened in the background.
 */
package com.hp.tools.core.client.ui.view.tabs;

import javax.swing.JComponent;
import javax.swing.JTabbedPane;

/**
 * The tabs of the result views, one a view name.
 */
public class TabManager extends JTabbedPane {

    public boolean isOpen(String name) {
        return indexOfTab(name) >= 0;
    }

    public void show(String name) {
        setSelectedIndex(indexOfTab(name));
    }

    public void addTab(String name, JComponent view, boolean background, boolean closable) {
        addTab(name, view);
        if (!background) {
            show(name);
        }
    }
}
