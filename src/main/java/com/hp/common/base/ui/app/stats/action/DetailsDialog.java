package com.hp.common.base.ui.app.stats.action;

import javax.swing.JDialog;

/**
 * A dialog over the parent's window that shows a sample's details.
 */
public class DetailsDialog extends JDialog {

    public DetailsDialog(DetailsParent parent, SampleDetails details) {
        super(parent.getWindow());
        getContentPane().add(details);
        // pack comes first so the dialog is centred over the owner at its final size.
        pack();
        setLocationRelativeTo(getOwner());
    }

    public void open() {
        setVisible(true);
    }
}
