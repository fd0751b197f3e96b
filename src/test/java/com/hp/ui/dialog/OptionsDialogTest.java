package com.hp.ui.dialog;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assume.assumeFalse;

import java.awt.GraphicsEnvironment;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.SwingUtilities;

import org.junit.Test;

import com.hp.app.core.util.DataStore;

/**
 * Without a console, the options window's box sets whether alerts are logged, for all consoles; Close
 * disposes the window. Needs a display: run under xvfb-run -a.
 */
public class OptionsDialogTest {

	@Test
	public void theActiveBoxSetsLoggingInTheStore() throws Exception {
		assumeFalse(GraphicsEnvironment.isHeadless());
		// This runs before the dialog is built, because its box is the first content component
		// only when no console is active.
		DataStore.setActive(false);
		SwingUtilities.invokeAndWait(() -> {
			OptionsDialog dialog = new OptionsDialog(null, "options", null);
			AbstractButton box = (AbstractButton) dialog.getContentPane().getComponent(0);
			box.doClick();
			assertTrue(DataStore.isLoggingEnabled());
			box.doClick();
			assertFalse(DataStore.isLoggingEnabled());
			// Showing the dialog first means isDisplayable going false proves Close disposed it.
			dialog.setVisible(true);
			List buttons = MainPanelTest.buttons(dialog.getContentPane(), new ArrayList());
			((AbstractButton) buttons.get(buttons.size() - 1)).doClick(); // close
			assertFalse(dialog.isDisplayable());
		});
	}
}
