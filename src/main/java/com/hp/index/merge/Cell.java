package com.hp.index.merge;

import com.hp.jmeter.cache.Key;

/**
 * A row of a LabelledTable: a key, its weight, a total and the row's text.
 */
public final class Cell {
	/**
	 * total is never set here and stays 0. text stays null unless the three-argument constructor
	 * is used.
	 */
	protected Key key;
	protected long weight;
	protected long total;
	protected String text;

	public Cell(Key key, long weight) {
		this.key = key;
		this.weight = weight;
	}

	public Cell(Key key, long weight, String text) {
		this(key, weight);
		this.text = text;
	}
}
