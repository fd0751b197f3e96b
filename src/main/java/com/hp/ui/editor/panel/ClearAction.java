/*
 * Empties the table shown in the selected tab of the owner's main tabs, both on this action and,
 * in the result view, from the Window menu listener.
 */
package com.hp.ui.editor.panel;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableModel;

/**
 * Clears the table of the selected result tab.
 */
class ClearAction extends AbstractAction {
	private final ControlPanel owner;

	ClearAction(ControlPanel owner) {
		this.owner = owner;
	}

	public void actionPerformed(ActionEvent e) {
		clearSelectedTable(owner);
	}

	/**
	 * Expects the selected tab to be a scroll pane showing a table; a model that is not a
	 * DefaultTableModel is left untouched.
	 */
	static void clearSelectedTable(ControlPanel owner) {
		JScrollPane pane = (JScrollPane) ControlPanel.getMainTabs(owner).getSelectedComponent();
		TableModel model = ((JTable) pane.getViewport().getView()).getModel();
		if (model instanceof DefaultTableModel)
			((DefaultTableModel) model).setRowCount(0);
	}
}
