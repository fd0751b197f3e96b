/*
 * Checks that the history panel drills into a clicked child and that its back button returns. A
 * tree of Detail items (root over child and other, child over leaf) is shown, and the current
 * ItemPanel's table rows and back button are read after each step.
 */
package com.hp.ui.panels;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.event.MouseEvent;
import java.util.Arrays;
import java.util.Iterator;

import javax.swing.JComponent;
import javax.swing.JTable;

import org.junit.Test;

import com.hp.core.model.DetailItem;

public class HistoryPanelTest {

	/**
	 * Minimal DetailItem: its children are the given objects in order, it has no view, and its
	 * name is its text.
	 */
	static class Detail implements DetailItem {
		final String name;
		final Object[] children;

		Detail(String name, Object... children) {
			this.name = name;
			this.children = children;
		}

		public Iterator getChildren() { return Arrays.asList(children).iterator(); }
		public JComponent getView() { return null; }
		public void release() { }
		public String toString() { return name; }
	}

	@Test
	public void aClickedChildIsShownAndBackReturns() {
		Detail leaf = new Detail("leaf");
		Detail child = new Detail("child", leaf);
		HistoryPanel history = new HistoryPanel(new Detail("root", child, new Detail("other")));
		ItemPanel panel = (ItemPanel) HistoryPanel.getCurrent(history);
		JTable table = panel.table;
		assertEquals(2, table.getRowCount());
		assertFalse(ItemPanel.getButton(panel).isEnabled());

		table.setRowSelectionInterval(0, 0);
		// A one-click event with row 0, child, selected opens child, whose sole entry is leaf.
		table.dispatchEvent(new MouseEvent(table, MouseEvent.MOUSE_CLICKED, 0, 0, 1, 1, 1, false));
		assertEquals(1, table.getRowCount());
		assertEquals(leaf, table.getValueAt(0, 1));

		assertTrue(ItemPanel.getButton(panel).isEnabled());
		ItemPanel.getButton(panel).doClick();
		// Back restores root's two rows and disables itself again at the top.
		assertEquals(2, table.getRowCount());
		assertEquals(child, table.getValueAt(0, 1));
		assertFalse(ItemPanel.getButton(panel).isEnabled());
	}
}
