package com.hp.jmeter.cache;

import com.hp.function.descriptor.NodeName;
import java.util.Arrays;

/**
 * An object of a heap dump: its id, its type, the objects it refers to (items) and whether a root reaches it.
 * Callers use several names for one member; each is a delegate to the name the subclasses override.
 */
public abstract class Key {

	public final long key;

	/** How many of the items the graph follows. */
	protected int depth;

	protected Key[] items = new Key[0];

	public int siteId;

	public boolean reachable;

	/** The position of this object among the graph's keys (set by GraphConfig). */
	public int index;

	private String[] names = new String[0];

	private long[] ids = new long[0];

	private int refs;

	protected Key(long key) {
		this.key = key;
	}

	/** Keeps a reference by name to the object with the given id, for resolve. */
	protected final void addReference(String name, long id) {
		if (refs == ids.length) {
			// Grows both arrays together by refs * 2 + 4, so capacity goes 0, 4, 12, 28; names[i]
			// and ids[i] stay paired.
			ids = Arrays.copyOf(ids, refs * 2 + 4);
			names = Arrays.copyOf(names, refs * 2 + 4);
		}
		names[refs] = name;
		ids[refs++] = id;
	}

	public long getId() {
		return key;
	}

	/** The type of the object. */
	public NodeName getType() {
		return null;
	}

	public abstract String describe(boolean verbose);

	public String getLabel() {
		return describe(true);
	}

	/** Looks the referred objects up by id; returns how many were not found. */
	public int resolve(PageMap pageMap) {
		int missing = 0;
		// Each call replaces items; an id the map lacks leaves a null slot and is counted.
		items = new Key[refs];
		for (int i = 0; i < refs; i++) {
			if ((items[i] = pageMap.get(ids[i])) == null)
				missing++;
		}
		return missing;
	}

	public Key[] getReferences() {
		return items;
	}

	/** The name of the reference at the given position. */
	public String getPageName(int position) {
		// A position at or past refs but inside the capacity gives null.
		return names[position];
	}

	public long getSize() {
		return 0L;
	}
}
