package com.hp.common.core.table.model;

import com.hp.jmeter.cache.Item;
import java.util.ArrayList;
import java.util.List;

/**
 * The details of a row of a labelled table: a title and the items under it.
 */
public final class GroupNode {

	private final String title;
	private final List items = new ArrayList();
	private boolean finished;

	public GroupNode(String title) {
		this.title = title;
	}

	public void add(Item item) {
		// Items given after finish are dropped silently.
		if (!finished)
			items.add(item);
	}

	/** Ends the list: no item is added after this. */
	public void finish() {
		finished = true;
	}

	public String getTitle() {
		return title;
	}

	public Item[] getItems() {
		// A new array on each call, so callers may change it freely.
		return (Item[]) items.toArray(new Item[items.size()]);
	}
}
