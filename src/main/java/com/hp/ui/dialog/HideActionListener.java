/*
 * Action listener that only hides its MainPanel, with no revert, refresh or cancelled flag as the
 * cancel listener sets.
 */
package com.hp.ui.dialog;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class HideActionListener implements ActionListener {
    final MainPanel panel;

    /**
     * Constructor
     *
     * @param panel
     */
    HideActionListener(MainPanel panel) {
        this.panel = panel;
    }

    public void actionPerformed(ActionEvent e) {
        panel.setVisible(false);
    }
}
