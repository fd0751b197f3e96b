package com.hp.ui.editor.panel;

import java.util.Iterator;

import javax.swing.table.DefaultTableModel;

import com.hp.app.core.jmx.model.EditableText;
import com.hp.app.core.jmx.model.Item;
import com.hp.perf.core.model.sample.Element;
import com.hp.perf.core.model.sample.TestEntry;

/**
 * The request table: a test entry's attributes, each name with its value; an editable value is edited in place and
 * written to the bean.
 */
class RequestTable extends TableBase {

	RequestTable(ControlPanel owner) {
		super(new double[] {0.5, 0.5});
		setModel(new DefaultTableModel(0, 2) {
			public Class getColumnClass(int column) {
				// Giving column 1 the Element class picks the renderer and editor registered for
				// that class.
				return column == 1 ? Element.class : Object.class;
			}

			public boolean isCellEditable(int row, int column) {
				// Only values that are EditableText can be edited; names never can.
				return column == 1 && getValueAt(row, column) instanceof EditableText;
			}

			public void setValueAt(Object value, int row, int column) {
				((EditableText) getValueAt(row, column)).setValue(value);
				fireTableCellUpdated(row, column);
			}
		});
	}

	void showEntry(TestEntry entry) {
		DefaultTableModel model = (DefaultTableModel) getModel();
		// Old rows go first. Items that cannot be reached are left out.
		model.setRowCount(0);
		for (Iterator i = entry.getItems(); i.hasNext();) {
			Item item = (Item) i.next();
			if (item.isAvailable())
				model.addRow(new Object[] {item.getElement().getName(), item.getElement()});
		}
	}
}
