/*
 * A MergeModel that keeps its samples in a ChunkValue array plus a separate count of the entries
 * in use. Subclasses fill it through setSpans or setValues, and each such call tells every
 * registered Updatable. A sample ends at its start plus its length, raised to the minimum width so
 * that short spans still get some length. Display modes and annotations change nothing here.
 */
package com.hp.common.core.table.model;

import com.hp.common.base.data.merge.MergeModel;
import com.hp.index.merge.Span;
import com.hp.index.merge.Updatable;
import com.hp.jmeter.cache.Context;
import java.util.Collections;
import java.util.List;
import java.util.Vector;
import javax.swing.Icon;

/**
 * A timeline of the timing nodes of a data set: a span each, from its start over its length (at least the minimum
 * width).
 */
public abstract class ChunkColumnModel implements MergeModel {

	private final int flags;
	private final Vector listeners = new Vector();
	private ChunkValue[] values = new ChunkValue[0];
	private int count;
	private int minWidth;

	protected ChunkColumnModel(int flags) {
		this.flags = flags;
	}

	public int getFlags() {
		return flags;
	}

	protected final void setValues(ChunkValue[] values, int count) {
		this.values = values;
		this.count = count;
		// Listeners are copied to an array first, so an update() that adds or removes a listener
		// does not disturb this loop.
		Object[] all = listeners.toArray();
		for (int i = 0; i < all.length; i++)
			((Updatable) all[i]).update();
	}

	protected final void setSpans(Span[] spans, int count) {
		ChunkValue[] values = new ChunkValue[count];
		for (int i = 0; i < count; i++)
			values[i] = new ChunkValue(spans[i].getSource(), spans[i].getStart(), spans[i].getEnd() - spans[i].getStart());
		setValues(values, count);
	}

	/** The least length a span is shown with. */
	public void setMinWidth(int minWidth) {
		this.minWidth = minWidth;
	}

	public String getSeries() {
		return null;
	}

	public void addListener(Updatable listener) {
		if (!listeners.contains(listener))
			listeners.addElement(listener);
	}

	public void removeListener(Updatable listener) {
		listeners.removeElement(listener);
	}

	public int getSampleCount() {
		return count;
	}

	public Context getSample(int index) {
		return (Context) values[index].chunk;
	}

	public long getStartTime(int index) {
		return values[index].start;
	}

	public long getEndTime(int index) {
		// For example, start 100 with size 3 and minimum width 10 ends at 110; with size 20 it
		// ends at 120.
		return values[index].start + Math.max(values[index].size, minWidth);
	}

	public boolean hasSample(int index) {
		return index >= 0 && index < count;
	}

	public boolean hasData() {
		return count > 0;
	}

	public boolean isNavigable() {
		return count > 1;
	}

	/** The spans are the same under every display mode. */
	public void setStep(int mode) {
	}

	public Icon getModeIcon(int mode) {
		return null;
	}

	public List getSamples() {
		return Collections.EMPTY_LIST;
	}

	public void release() {
		listeners.clear();
		// Listeners are cleared before the empty values are set, so release sends no update.
		setValues(new ChunkValue[0], 0);
	}
}
