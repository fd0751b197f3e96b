/*
 * Lays out the tab area in the centre with a one-line message label below it; the tabs are handed
 * in from outside, getTabs gives them back, and showMessage replaces the text.
 */
package com.hp.tools.core.client.ui.view;

import com.hp.tools.core.client.ui.view.tabs.TabManager;

import java.awt.BorderLayout;

import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * The result window's content: its tabs and a message line under them.
 */
public class StatusPanel extends JPanel {

    private final TabManager tabs;
    /**
     * A single space gives the line its height before the first message.
     */
    private final JLabel message = new JLabel(" ");

    public StatusPanel(TabManager tabs) {
        super(new BorderLayout());
        this.tabs = tabs;
        add(tabs, BorderLayout.CENTER);
        add(message, BorderLayout.SOUTH);
    }

    public TabManager getTabs() {
        return tabs;
    }

    public void showMessage(String text) {
        message.setText(text);
    }
}
