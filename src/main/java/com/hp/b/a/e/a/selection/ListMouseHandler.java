/*
 * Applies the selected table row as the new item when the user double-clicks it. The row's first
 * column must hold a TimingBase, which becomes the target of a SelectionChange from the panel's
 * current item, sent to the session context. Unlike applySelection, it does not publish the change
 * to ChangeNotifier.
 */
package com.hp.b.a.e.a.selection;

import com.hp.analyzer.app.model.SelectionChange;
import com.hp.b.a.support.SessionContext;
import com.hp.jmeter.cache.TimingBase;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.ListSelectionModel;


class ListMouseHandler extends MouseAdapter {

	final SelectionPanel owner;
	final ListSelectionModel selectionModel;
	
	ListMouseHandler(SelectionPanel owner, ListSelectionModel selectionModel) {
		super();
		this.owner = owner;
		this.selectionModel = selectionModel;
	}
	
	@Override
	public void mouseClicked(MouseEvent mouseEvent) {

		int clickCount = mouseEvent.getClickCount();
		int i = clickCount;
		if (SelectionPanel.state == 0) {
			if (clickCount != 2) return;
			i = this.selectionModel.getMinSelectionIndex();
		}

		Object value = SelectionPanel.getTable(this.owner).getValueAt(i, 0);
		if (SelectionPanel.state == 0) {
			// The message row shown when there are no candidates holds a String, so a double-click
			// on it does nothing.
			if (!(value instanceof TimingBase)) return;
		}
		TimingBase timing = (TimingBase) value;
		SessionContext.apply(SessionContext.getInstance(),
		  new SelectionChange(SelectionPanel.getSelected(this.owner), timing));
	}

}
