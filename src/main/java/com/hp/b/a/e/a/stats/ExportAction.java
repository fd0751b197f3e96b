/*
 * Lets the user choose a file in a save dialog and passes a PrintWriter over it to the owner's
 * dump; a cancelled dialog writes nothing.
 */
package com.hp.b.a.e.a.stats;

import java.awt.event.ActionEvent;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;

import javax.swing.AbstractAction;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;

/**
 * Writes the text of a view (its dump) to a file the user chooses.
 */
class ExportAction extends AbstractAction {
	final Handler owner;

	ExportAction(Handler owner) {
		super((String) null);
		this.owner = owner;
	}

	public void actionPerformed(ActionEvent e) {
		JFileChooser chooser = new JFileChooser();
		if (chooser.showSaveDialog(null) != JFileChooser.APPROVE_OPTION)
			return;
		try {
			// If the chosen file cannot be opened for writing, the IOException's message is shown
			// in an error dialog.
			owner.dump(new PrintWriter(new FileWriter(chooser.getSelectedFile())));
		} catch (IOException x) {
			JOptionPane.showMessageDialog(null, x.getMessage(), null, JOptionPane.ERROR_MESSAGE);
		}
	}
}
