package com.hp.index.merge;

import java.util.ArrayList;
import java.util.List;

import com.hp.function.descriptor.MethodModel;

/**
 * The detail series of one table row: its methods and their values; or, for a comparison
 * table, the details of the row on each side (either may be null).
 */
public final class RowDetails {
	private String title;
	private String header;
	private boolean sorted;
	private boolean enabled;
	private int kind;
	private List keys = new ArrayList();
	private List values = new ArrayList();
	private boolean finished;
	private RowDetails first;
	private RowDetails second;

	public RowDetails(String title, String header, boolean sorted, boolean enabled, int kind) {
		this.title = title;
		this.header = header;
		this.sorted = sorted;
		this.enabled = enabled;
		this.kind = kind;
	}

	public RowDetails(RowDetails first, RowDetails second) {
		this.first = first;
		this.second = second;
		// A comparison instance starts finished, so addValue is refused when assertions are on.
		this.finished = true;
	}

	public void addValue(MethodModel key, long value) {
		// Only checked when assertions are on. Without them, values added after finish are kept.
		assert !finished;
		// keys and values are parallel lists, so index i of one matches index i of the other.
		keys.add(key);
		values.add(Long.valueOf(value));
	}

	/** Ends the series: no value is added after this. */
	public void finish() {
		finished = true;
	}
}
