/*
 * Lets the user pick one or more files in a file chooser centred on the owner's frame, and passes
 * each chosen file to SessionContext.openFile in the order the chooser returns them.
 */
package com.hp.function.core.view.ui.panel;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.JFileChooser;
import javax.swing.JOptionPane;

import com.hp.b.a.support.SessionContext;

/**
 * Opens the data files the user chooses.
 */
class OpenItemListener implements ActionListener {
    private final ControlFrame owner;

    OpenItemListener(ControlFrame owner) {
        this.owner = owner;
    }

    public void actionPerformed(ActionEvent e) {
        JFileChooser chooser = new JFileChooser();
        chooser.setMultiSelectionEnabled(true);
        // Cancelling or closing the dialog opens nothing.
        if (chooser.showOpenDialog(owner.getFrame()) != JFileChooser.APPROVE_OPTION)
            return;
        File[] files = chooser.getSelectedFiles();
        for (int i = 0; i < files.length; i++) {
            // Each file is opened on its own. A failure shows an error dialog titled with that
            // file's name, and the loop goes on with the next file.
            try {
                SessionContext.openFile(files[i]);
            } catch (Exception ex) {
                JOptionPane.showMessageDialog(owner.getFrame(), ex.toString(), files[i].getName(),
                        JOptionPane.ERROR_MESSAGE);
            }
        }
    }
}
