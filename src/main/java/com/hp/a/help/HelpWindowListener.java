/*
 * Unregisters each closed window from Help, undoing the registration that the MessageDialog
 * constructor makes before it attaches this listener.
 */
package com.hp.a.help;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import oracle.help.Help;

class HelpWindowListener extends WindowAdapter {
    final MessageDialog dialog;

    HelpWindowListener(MessageDialog messageDialog) {
        this.dialog = messageDialog;
    }

    @Override
    public void windowClosed(WindowEvent windowEvent) {
        Help.unregisterClientWindow(windowEvent.getWindow());
    }
}
