/*
 * Drives DialogFrame, built with two keys and their fields, through its buttons on the event
 * thread. Apply, Reload, Disable and Enable are picked by their position in the order
 * MainPanelTest.buttons collects them, and stored values are read back with DataStore.loadValue.
 */
package com.hp.ui.tree.action;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assume.assumeFalse;

import java.awt.Component;
import java.awt.GraphicsEnvironment;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.Test;

import com.hp.app.core.util.DataStore;
import com.hp.ui.dialog.MainPanelTest;

/**
 * Apply keeps the parameters only once none is empty; Reload and Disable act on the fields. Needs a display:
 * run under xvfb-run -a.
 */
public class DialogFrameTest {

	@Test
	public void anEmptyFieldKeepsApplyFromStoring() throws Exception {
		assumeFalse(GraphicsEnvironment.isHeadless());
		String key = "DialogFrameTest.path";
		SwingUtilities.invokeAndWait(() -> {
			JTextField path = new JTextField();
			JComboBox group = new JComboBox(new Object[] { "g" });
			// Each key pairs with the field at the same index: the text field stores under key,
			// the combo box under key.group.
			DialogFrame frame = new DialogFrame(null, "parameters", new String[] { key, key + ".group" },
					new Component[] { path, group });
			List buttons = MainPanelTest.buttons(frame.getContentPane(), new ArrayList());
			AbstractButton reload = (AbstractButton) buttons.get(6), apply = (AbstractButton) buttons.get(10);

			// The path field is empty, so Apply stores nothing and the key still loads as null.
			apply.doClick();
			assertNull(DataStore.loadValue(key));
			path.setText("/tmp/data");
			apply.doClick();
			assertEquals("/tmp/data", DataStore.loadValue(key));
			path.setText("");
			// Reload refills the emptied field from the stored value.
			reload.doClick();
			assertEquals("/tmp/data", path.getText());

			((AbstractButton) buttons.get(5)).doClick(); // disable
			// Disable turns off both fields, while Enable is checked only on the path field.
			assertFalse(path.isEnabled() || group.isEnabled());
			((AbstractButton) buttons.get(4)).doClick(); // enable
			assertTrue(path.isEnabled());
			frame.dispose();
		});
		DataStore.resetPrimary();
	}
}
