/*
 * Model listener that calls MainPanel.updateState for every change event, whatever rows or columns
 * the event covers.
 */
package com.hp.ui.dialog;

import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;

class TableChangeListener implements TableModelListener {
    final MainPanel panel;

    /**
     * Constructor
     *
     * @param panel
     */
    TableChangeListener(MainPanel panel) {
        this.panel = panel;
    }

    public void tableChanged(TableModelEvent e) {
        MainPanel.updateState(panel);
    }
}
