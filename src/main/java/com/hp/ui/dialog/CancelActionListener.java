/*
 * Handles the cancel action for a MainPanel: it undoes pending edits, refreshes the tables, marks
 * the panel as cancelled and then hides it.
 */
package com.hp.ui.dialog;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class CancelActionListener implements ActionListener {
    final MainPanel panel;

    /**
     * Constructor
     * 
     * @param panel
     */
    CancelActionListener(MainPanel panel) {
        this.panel = panel;
    }

    public void actionPerformed(ActionEvent e) {
        MainPanel.revertChanges(panel);
        MainPanel.refreshTables(panel);

        MainPanel.setCancelled(panel, true);
        panel.setVisible(false);
    }
}
