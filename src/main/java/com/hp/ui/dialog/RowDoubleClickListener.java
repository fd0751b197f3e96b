/*
 * Mouse listener on a MainPanel's data table. Every click stores the name in column 0 of the
 * lowest selected row as the panel's selected name. A double click on an editable panel also opens
 * an InputDialog filled with that row's name and description, and writes the result back through
 * updateEntry, keeping the row's current column 2 check state.
 */
package com.hp.ui.dialog;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.ListSelectionModel;

class RowDoubleClickListener extends MouseAdapter {
    final ListSelectionModel selectionModel;
    final MainPanel panel;

    /**
     * Constructor
     *
     * @param selectionModel
     * @param panel
     */
    RowDoubleClickListener(final MainPanel panel,
                           final ListSelectionModel selectionModel) {
        this.panel = panel;
        this.selectionModel = selectionModel;
    }

    @Override
    public void mouseClicked(MouseEvent e) {
        int row = selectionModel.getMinSelectionIndex();

        MainPanel.setSelectedName(panel, (String) MainPanel.getDataTable(panel).getValueAt(row, 0));

        if ((e.getClickCount() != 2) || (!MainPanel.isEditable(panel))) {
            return;
        }

        String name = (String) MainPanel.getDataTable(panel).getValueAt(row, 0);
        String desc = (String) MainPanel.getDataTable(panel).getValueAt(row, 1);
        boolean checked = ((Boolean) MainPanel.getDataTable(panel).getValueAt(row, 2)).booleanValue();

        InputDialog dialog = new InputDialog(MainPanel.getParentFrame(panel), name, desc);
        dialog.show();

        // With a null input name the row is left as it was.
        if (dialog.getInputName() != null) {
            MainPanel.updateEntry(panel, dialog.getInputName(), dialog.getDescription(),
                            checked);
        }
    }
}
