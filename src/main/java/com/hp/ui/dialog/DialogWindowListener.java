/*
 * Watches an InputDialog's window. Closing it with the window control sets the option pane's value
 * to -1, and once the window has closed it is unregistered as an Oracle Help client window.
 */
package com.hp.ui.dialog;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import oracle.help.Help;

class DialogWindowListener extends WindowAdapter {
    final InputDialog dialog;

    /**
     * Constructor
     *
     * @param dialog
     */
    DialogWindowListener(final InputDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void windowClosing(WindowEvent we) {
        InputDialog.getOptionPane(dialog).setValue(new Integer(-1));
    }

    @Override
    public void windowClosed(WindowEvent we) {
        Help.unregisterClientWindow(we.getWindow());
    }
}
