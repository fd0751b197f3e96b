/*
 * Resets the store chosen by the panel's secondary option, then reloads the matching table panel
 * and puts its model on the data table. This follows the same steps as a successful save, with no
 * failure check.
 */
package com.hp.ui.dialog;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import com.hp.app.core.util.DataStore;

class StoreResetListener implements ActionListener {
    final MainPanel panel;

    /**
     * Constructor
     *
     * @param panel
     */
    StoreResetListener(final MainPanel panel) {
        this.panel = panel;
    }

    public void actionPerformed(ActionEvent e) {
        if (MainPanel.getSecondaryOption(panel).isSelected()) {
            DataStore.resetSecondary();
            MainPanel.getSecondaryTable(panel).reload();
            MainPanel.getDataTable(panel).setModel(MainPanel.getSecondaryTable(panel).getModel());
        } else {
            DataStore.resetPrimary();
            MainPanel.getPrimaryTable(panel).reload();
            MainPanel.getDataTable(panel).setModel(MainPanel.getPrimaryTable(panel).getModel());
        }
    }
}
