/*
 * Lets a double click choose a row in a ChooserDialog: the dialog is hidden, the controller's
 * index is set to the lowest selected row, and message code 2 goes to the controller's message
 * listener.
 */
package com.hp.ui.dialog;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.ListSelectionModel;

class SelectionClickListener extends MouseAdapter {
    final ListSelectionModel selectionModel;
    final ChooserDialog dialog;

    /**
     * Constructor
     *
     * @param dialog
     * @param selectionModel
     */
    SelectionClickListener(final ChooserDialog dialog, final ListSelectionModel selectionModel) {
        this.dialog = dialog;
        this.selectionModel = selectionModel;
    }

    @Override
    public void mouseClicked(MouseEvent e) {
        if (e.getClickCount() <= 1) {
            return;
        }

        int row = selectionModel.getMinSelectionIndex();

        // getMinSelectionIndex returns -1 when nothing is selected, so this keeps an invalid index
        // from reaching the controller.
        if (row < 0) {
            return;
        }

        dialog.hide();

        ChooserDialog.getController(dialog).setIndex(row);
        ChooserDialog.getController(dialog).getMessageListener().handleMessage(2);
    }
}
