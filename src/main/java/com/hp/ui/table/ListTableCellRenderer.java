/*
 * Draws a cell that holds a java.util.List as a JList of its elements and sets that row's height
 * to fit the list. It reads the shared Flags.counter on each call, and a nonzero counter skips the
 * update.
 */
package com.hp.ui.table;

import java.awt.Component;
import java.awt.Dimension;

import javax.swing.JList;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableModel;

public class ListTableCellRenderer extends JList implements TableCellRenderer {

	private TableModel lastModel = null;

	private static final boolean assertionsDisabled = !ListTableCellRenderer.class.desiredAssertionStatus();

	public Component getTableCellRendererComponent(JTable table,
			Object value, boolean isSelected, boolean isFocus, int row,
			int column) {
		int flags = Flags.counter;
		// With assertions off, this test always passes and the value is cast to List directly.
		// With assertions on, a non-List value or a nonzero counter ends in AssertionError.
		if (assertionsDisabled || (flags == 0 && value instanceof java.util.List)) {
			java.util.List<?> values = (java.util.List<?>) value;
			// a set counter leaves the list and row height untouched
			if (flags == 0) {
				setListData(values.toArray());

				TableModel model = table.getModel();
				// Clearing the preferred size first makes getPreferredSize reflect the new list
				// data rather than an earlier fixed size.
				setPreferredSize(null);
				int d = Math.max(getPreferredSize().height, 1);

				// Resizing only when the model changed or the height differs avoids calling
				// setRowHeight on every render.
				if (!model.equals(lastModel) || table.getRowHeight(row) != d) {
					Dimension dim = getPreferredSize();
					dim.width = table.getColumnModel().getColumn(column).getWidth();
					setPreferredSize(dim);
					table.setRowHeight(row, d);

					lastModel = model;
				}
			}

			return this;
		}
		throw new AssertionError();
	}
}
