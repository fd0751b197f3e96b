package com.hp.ui.editor.panel;

import java.util.Vector;

import com.hp.perf.core.model.sample.TestEntry;

/**
 * The test entries loaded for one kind of test, and the count of samples that brought them.
 */
class SubModel {
	private final ControlPanel owner;
	private final Vector items = new Vector();
	private int count;

	SubModel(String key, ControlPanel owner) {
		this.owner = owner;
	}

	Vector getItems() {
		// A copy, so callers cannot change the stored entries.
		return new Vector(items);
	}

	void addEntry(TestEntry entry) {
		// Every sample counts, even a repeated entry. One entry added three times gives a count of
		// 3 with 1 item.
		count++;
		if (!items.contains(entry))
			items.add(entry);
	}

	int count() {
		return count;
	}

	/** Shows its entries in the owner's second list. */
	void refresh() {
		owner.updateSubModel(this);
	}
}
