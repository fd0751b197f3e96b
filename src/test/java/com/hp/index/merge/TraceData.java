/*
 * Keeps an in-memory data set that a test builds by chaining add and block before handing it to a
 * processor or model. Readers pull records through getElements and getBlocks from the index they
 * reached, and they register as listeners. fire() then makes each listener refresh so it reads
 * what was added since. The remaining ConfigContext and Catalog methods return fixed values.
 */
package com.hp.index.merge;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import com.hp.analysis.core.model.Block;
import com.hp.function.descriptor.Catalog;
import com.hp.function.descriptor.ConfigContext;
import com.hp.function.descriptor.Formats;
import com.hp.function.descriptor.Frame;
import com.hp.function.descriptor.SampleSettings;
import com.hp.function.descriptor.TraceElement;
import com.hp.function.descriptor.TraceNode;
import com.hp.function.descriptor.Unit;
import com.hp.opcode.CodeSet;
import com.hp.opcode.FlagSet;

/** A data set of records in memory, as the processors and the views' models read one. */
public class TraceData implements ConfigContext, Catalog {
	/**
	 * Elements and blocks are held in the order they were added; the index passed to getElements
	 * and getBlocks counts into these lists.
	 */
	final List elements = new ArrayList();
	final List blocks = new ArrayList();
	final List listeners = new ArrayList();

	public TraceData add(TraceElement e) { elements.add(e); return this; }

	public TraceData block(long t, int[] codes, long[] values) { blocks.add(new Block(t, codes, values)); return this; }

	/** Tells the listeners that records arrived. */
	public void fire() {
		// Every listener is cast to Flags, so an object of any other type given to register makes
		// fire throw ClassCastException. Each listener gets a new, empty CodeSet.
		for (int i = 0; i < listeners.size(); i++)
			((Flags) listeners.get(i)).refresh(new CodeSet());
	}

	public boolean hasFlags(FlagSet flags) { return false; }
	/**
	 * The kinds are ignored, so every listener is told of every arrival.
	 */
	public void register(Object listener, CodeSet kinds) { listeners.add(listener); }
	public void unregister(Object listener) { listeners.remove(listener); }
	public String getName() { return "trace"; }
	public SampleSettings getTitle() { return null; }
	public long getTime() { return 0; }
	public long getBaseTime() { return 0; }
	public long getStart() { return 0; }
	public long getEnd() { return 0; }
	public Formats getFormats() { return new Formats(Locale.ROOT); }
	public void prepare() { }
	public Frame getFrame() { return new Frame(); }
	/**
	 * Returns the elements from index from to the end as a new array: after three are read, from 3
	 * gives an empty array, and an index past the size throws.
	 */
	public TraceElement[] getElements(int from) {
		return (TraceElement[]) elements.subList(from, elements.size()).toArray(new TraceElement[0]);
	}
	public Block[] getBlocks(int from) {
		return (Block[]) blocks.subList(from, blocks.size()).toArray(new Block[0]);
	}
	public TraceNode getRoot() { return null; }
	/**
	 * The data set is its own catalog, and find returns null for every kind.
	 */
	public Catalog getCatalog() { return this; }
	public long getTotal() { return 0; }
	public Unit find(int kind) { return null; }
}
