/*
 * Checks the named-entry editor against its stored value: the table shows the stored entries,
 * check-all enables save, save writes the new value back, cancel drops unsaved edits, and reset
 * empties both the table and the store. Buttons are found by walking the component tree, so the
 * indexes used depend on that walk's order.
 */
package com.hp.ui.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assume.assumeFalse;

import java.awt.Component;
import java.awt.GraphicsEnvironment;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

import org.junit.Test;

import com.hp.app.core.util.DataStore;

/**
 * The named-entry editor shows the stored entries; its buttons check them all, save, drop changes and reset
 * the store. Needs a display: run under xvfb-run -a.
 */
public class MainPanelTest {

	/**
	 * Walks the tree depth first and adds each AbstractButton in the order found, including
	 * buttons nested in other buttons' containers.
	 */
	public static List buttons(Component c, List found) {
		if (c instanceof AbstractButton)
			found.add(c);
		if (c instanceof java.awt.Container)
			for (Component child : ((java.awt.Container) c).getComponents())
				buttons(child, found);
		return found;
	}

	@Test
	public void entriesAreCheckedSavedRevertedAndReset() throws Exception {
		// The dialog needs a display, so the test is skipped when headless.
		assumeFalse(GraphicsEnvironment.isHeadless());
		String key = "MainPanelTest.entries";
		// Entries are split by newlines and fields by tabs; beta has an empty second field.
		DataStore.savePrimary(key, "alpha\tx y\tfalse\nbeta\t\tfalse");
		// Builds and drives the dialog on the event thread, and waits for it to finish; a failed
		// assertion there is rethrown by invokeAndWait.
		SwingUtilities.invokeAndWait(() -> {
			MainPanel panel = new MainPanel(null, "entries", key, true);
			// Content pane component 1 is the button row; in its walk order, 1 checks all, 2
			// saves, 3 resets and 4 cancels.
			List buttons = buttons(panel.getContentPane().getComponent(1), new ArrayList()); // the button row
			AbstractButton toggle = (AbstractButton) buttons.get(1), save = (AbstractButton) buttons.get(2);
			JTable table = MainPanel.getDataTable(panel);
			assertEquals(2, table.getRowCount());
			assertEquals("x y", table.getValueAt(0, 1));
			// Save stays disabled until an entry changes.
			assertFalse(save.isEnabled());

			toggle.doClick();
			// Checking all turns beta's unchecked third field to TRUE, which enables save.
			assertEquals(Boolean.TRUE, table.getValueAt(1, 2));
			assertTrue(save.isEnabled());
			save.doClick();
			// The saved value keeps the same tab and newline layout, with both flags now true.
			assertEquals("alpha\tx y\ttrue\nbeta\t\ttrue", DataStore.loadValue(key));

			table.setValueAt(Boolean.FALSE, 0, 2);
			((AbstractButton) buttons.get(4)).doClick(); // cancel
			// The unsaved FALSE is dropped, and the table shows the saved TRUE again.
			assertTrue(panel.isCancelled());
			assertEquals(Boolean.TRUE, MainPanel.getDataTable(panel).getValueAt(0, 2));

			((AbstractButton) buttons.get(3)).doClick(); // reset
			assertEquals(0, MainPanel.getDataTable(panel).getRowCount());
			// Reset empties the table and removes the stored value, so loading it gives null.
			assertEquals(null, DataStore.loadValue(key));
			panel.dispose();
		});
	}
}
