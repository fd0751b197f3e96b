package com.hp.ui.dialog;

import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

class DialogFocusAdapter extends ComponentAdapter {
    final InputDialog dialog;

    /**
     * Constructor
     *
     * @param dialog
     */
    DialogFocusAdapter(InputDialog dialog) {
        this.dialog = dialog;
    }

    /**
     * Gives focus to the name field when the dialog opens.
     *
     * @param event
     */
    @Override
    public void componentShown(ComponentEvent event) {
        InputDialog.getNameField(dialog).requestFocusInWindow();
    }
}
