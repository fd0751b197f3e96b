package com.hp.b.a.e.a.h.tree;

import java.awt.Dimension;
import java.util.List;

import com.hp.function.descriptor.SourceFile;
import com.hp.index.merge.Flags;
import com.hp.index.merge.TimeIndex;

/**
 * Tree of the records of a time index, newest first: an entry per record with its time and what
 * it says, and the levels of its source under it; the lookup name shows while there is none.
 */
public final class LookupHandler extends TreePanel {
	private final TimeIndex source;
	private final LabelNode emptyNode;

	public LookupHandler(String label, TimeIndex source, String[] keys, String[] values, String lookupName, int count) {
		super(label, keys, values);
		this.source = source;
		emptyNode = new LabelNode(lookupName);
		// The tree is filled once before the panel registers with the source.
		update();
		source.addListener(this);
	}

	@Override
	public synchronized void update() {
		// Both this object and the panel lock are held while the items are rebuilt.
		synchronized (getLock()) {
			clearItems();
			int size = source.getRowCount();
			// The placeholder node with the lookup name appears only while the index is empty.
			if (size == 0)
				insertItem("", emptyNode, getRootItem(), 0);
			for (int i = 0; i < size; i++) {
				String text = source.describeRow(i);
				TreeEntry entry = new TreeEntry(text, source.formatTime(i) + " " + text, i, false);
				// The key is cost, text and row; the row keeps keys distinct when cost and text
				// repeat.
				insertItem(source.getCostAt(i) + " " + text + " " + i, entry, getRootItem(), i);
				SourceFile file = source.getSourceFile(i);
				// A row without a source file gets no children.
				for (int j = 0; file != null && j < file.getLevelCount(); j++)
					appendItem(new LabelNode(file.getLevelText(j, true)), entry);
			}
		}
	}

	/** The tree follows its index, not the clock. */
	@Override
	public void select(long time) {
	}

	@Override
	public Dimension getPreferredSize() {
		return new Dimension(600, 400);
	}

	@Override
	public void close() {
		// Listening stops before the source is released.
		source.removeListener(this);
		source.release();
		updateView();
	}

	@Override
	public Flags getData() {
		return source;
	}

	@Override
	protected List getSamples() {
		return source.getSamples();
	}
}
