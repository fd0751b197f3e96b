package com.hp.jmeter.cache;

/**
 * The heap graph of a loaded dump: the root set (entries), the reachable objects (keys), their total size and the
 * entry point. Each key's index is its position in keys.
 */
public class GraphConfig {

	private final EntryTable entries;

	private final Key[] keys;

	private final long size;

	private final Item root;

	public GraphConfig(EntryTable entries, Key[] keys, long size, Item root) {
		this.entries = entries;
		this.keys = keys;
		this.size = size;
		this.root = root;
		// Overwrites each key's index, so a key shared with another graph holds its position in
		// the last one built.
		for (int i = 0; i < keys.length; i++)
			keys[i].index = i;
	}

	public EntryTable getEntries() {
		return entries;
	}

	public Key[] getKeys() {
		return keys;
	}

	public Key getRoot() {
		return root;
	}

	/** Whether the graph holds objects, so that the timing nodes' counts mean something. */
	public boolean isCounted() {
		return keys.length > 0;
	}

	/** How many references of the root the graph follows; -1 without a root. */
	public int getDepth() {
		// -1 tells a missing root from a root that follows no references (0).
		return root == null ? -1 : root.depth;
	}
}
