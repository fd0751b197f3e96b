package com.hp.monitor.core.ui.view.stats.action;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JPopupMenu;
import javax.swing.JTable;
import javax.swing.TransferHandler;

/**
 * The actions a statistics table offers on its rows: a popup menu that copies the selected rows.
 */
public class TableActions {
	private final JTable table;

	public TableActions(JTable table) {
		this.table = table;
		final Action copy = TransferHandler.getCopyAction();
		JPopupMenu menu = new JPopupMenu();
		menu.add(new AbstractAction((String) copy.getValue(Action.NAME)) {
			public void actionPerformed(ActionEvent e) {
				// Fired with the table as source, because TransferHandler's copy action copies
				// from the event's source component.
				copy.actionPerformed(new ActionEvent(TableActions.this.table, e.getID(), e.getActionCommand()));
			}
		});
		table.setComponentPopupMenu(menu);
	}
}
