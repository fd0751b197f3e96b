package com.hp.perf.core.ui.editor.panel.detail;

import java.awt.Component;

import javax.swing.DefaultListModel;
import javax.swing.JList;
import javax.swing.JScrollPane;

/**
 * A detail tab of the control view: a list of test entries (or assertions), each shown once by its text.
 */
public class EntryList {
	/**
	 * Shared with subclasses. The list shows the model's elements in the order they were added.
	 */
	protected final DefaultListModel model = new DefaultListModel();
	protected final JList list = new JList(model);
	private final JScrollPane panel = new JScrollPane(list);

	public Component getPanel() {
		return panel;
	}

	/**
	 * Duplicates are found by equals through contains and skipped, so each entry shows once. The
	 * check scans the whole model.
	 */
	public void addEntry(Object entry) {
		if (!model.contains(entry))
			model.addElement(entry);
	}

	/**
	 * Removes only the first equal element. Nothing happens if the entry is absent.
	 */
	public void removeEntry(Object entry) {
		model.removeElement(entry);
	}

	/** Shows the entry's text again. */
	public void updateEntry(Object entry) {
		// Setting the same object at its own index fires a change event, so the list redraws its
		// text. An entry that is not listed is ignored.
		int index = model.indexOf(entry);
		if (index >= 0)
			model.set(index, entry);
	}
}
