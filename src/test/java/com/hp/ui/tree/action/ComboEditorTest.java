/*
 * Tests that choosing a name in ComboEditor's combo box shows the value stored under it, and that
 * its check box reveals a hidden panel.
 */
package com.hp.ui.tree.action;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import com.hp.app.core.util.DataStore;

public class ComboEditorTest {

	@Test
	public void aChosenNameShowsItsStoredValueInTheFieldTheCheckBoxShows() {
		String name = "ComboEditorTest.task";
		DataStore.savePrimary(name, "7");
		ComboEditor editor = new ComboEditor();
		editor.getComboBox().setSelectedItem(name);
		assertEquals("7", editor.getEditorField().getText());
		// A name with nothing stored leaves the field empty.
		editor.getComboBox().setSelectedItem(name + ".none");
		assertEquals("", editor.getEditorField().getText());

		assertFalse(ComboEditor.panelOf(editor).isVisible());
		ComboEditor.checkOf(editor).doClick();
		assertTrue(ComboEditor.panelOf(editor).isVisible());
		// Clears the stored value so later tests start without it.
		DataStore.resetPrimary();
	}
}
