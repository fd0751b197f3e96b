package com.hp.b.a.support;

import com.hp.analysis.core.model.Block;
import com.hp.analyzer.core.model.MethodModelList;
import com.hp.common.core.Locale2;
import com.hp.function.descriptor.Catalog;
import com.hp.function.descriptor.ConfigContext;
import com.hp.function.descriptor.ConfigKey;
import com.hp.function.descriptor.Formats;
import com.hp.function.descriptor.Frame;
import com.hp.function.descriptor.SampleSettings;
import com.hp.function.descriptor.TraceElement;
import com.hp.function.descriptor.TraceNode;
import com.hp.function.descriptor.Unit;
import com.hp.index.merge.Flags;
import com.hp.net.conn.Connection;
import com.hp.opcode.CodeSet;
import com.hp.opcode.FlagSet;
import com.hp.opcode.Opcode;
import com.hp.viewer.app.model.CountTable;
import com.hp.viewer.app.model.PairTable;
import com.hp.viewer.app.model.TripleTable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * A data set of records by kind, as the rules read it (a session node of the tree). Its flags are those of the
 * opcodes its source carries: kind j has the flags of the opcode with index 39 + j. Records and tables added to it
 * are passed on to the processors that registered for their kind.
 */
public class RecordStore extends ConfigKey implements ConfigContext, Catalog, Unit, SampleSettings {

	/**
	 * There is one long per flag word. hasFlags indexes this array by the FlagSet's word count, so
	 * no FlagSet may have more than 117 words.
	 */
	private final long[] flags = new long[117];
	private final long baseTime;
	private final Frame frame = new Frame();
	private final List elements = new ArrayList();
	private final List blocks = new ArrayList();
	private final Map tables = new HashMap();
	private final Map listeners = new LinkedHashMap();
	/**
	 * These sentinels last until the first record. getStart and getTime return 0 while the store
	 * is empty, so the sentinels are never returned.
	 */
	private long start = Long.MAX_VALUE;
	private long end = Long.MIN_VALUE;

	/** @param baseTime the clock time (ms) that record time 0 stands for */
	public RecordStore(Connection source, long baseTime) {
		super(source, 10);
		this.baseTime = baseTime;
		for (Iterator i = source.getTags().iterator(); i.hasNext();) {
			Opcode code = (Opcode) i.next();
			// The flags of all tags are ORed into the words, so a repeated tag changes nothing.
			flags[Opcode.subtract(39, code.index())] |= code.flags();
		}
	}

	public String getLabel() {
		return getConnection().getName();
	}

	/**
	 * Every bit of set must be present here. A set with no bits always matches.
	 */
	public boolean hasFlags(FlagSet set) {
		long[] need = set.bits();
		for (int j = 0; j < need.length; j++)
			if ((flags[j] & need[j]) != need[j])
				return false;
		return true;
	}

	public synchronized void register(Object listener, CodeSet kinds) {
		listeners.put(listener, kinds);
	}

	public synchronized void unregister(Object listener) {
		listeners.remove(listener);
	}

	/** Adds a timed record of the given kind (a trace element, or a block of code values). */
	public void add(int kind, Object record) {
		long time;
		// Any record that is not a Block is cast to TraceElement, so other types throw
		// ClassCastException after nothing has been added.
		synchronized (this) {
			if (record instanceof Block) {
				blocks.add(record);
				time = ((Block) record).time();
			} else {
				elements.add(record);
				time = ((TraceElement) record).getTime();
			}
			start = Math.min(start, time);
			end = Math.max(end, time);
		}
		// Listeners are called outside the lock, so their refresh code never runs while this store
		// is locked.
		changed(kind);
	}

	/** Sets the table (a MethodModelList, CountTable, PairTable or TripleTable) of the given kind. */
	public void put(int kind, Object table) {
		synchronized (this) {
			tables.put(Integer.valueOf(kind), table);
		}
		changed(kind);
	}

	private void changed(int kind) {
		// A put replaces any earlier table of the same kind, and listeners are still notified.
		CodeSet codes = new CodeSet();
		codes.add(kind);
		Object[] all;
		synchronized (this) {
			// The listeners are copied under the lock, so a refresh may register or unregister
			// without disturbing this loop. Calls follow registration order.
			all = listeners.entrySet().toArray();
		}
		for (int i = 0; i < all.length; i++) {
			Map.Entry e = (Map.Entry) all[i];
			// Only listeners that are Flags and registered for this kind are refreshed.
			if (((CodeSet) e.getValue()).contains(kind) && e.getKey() instanceof Flags)
				((Flags) e.getKey()).refresh(codes);
		}
	}

	public SampleSettings getTitle() {
		return this;
	}

	public boolean isTextOutput() {
		return false;
	}

	public synchronized long getTime() {
		// This is the latest record time, or 0 while there are no records.
		return elements.isEmpty() && blocks.isEmpty() ? 0 : end;
	}

	public long getBaseTime() {
		return baseTime;
	}

	public synchronized long getStart() {
		return elements.isEmpty() && blocks.isEmpty() ? 0 : start;
	}

	public long getEnd() {
		return getTime();
	}

	public Formats getFormats() {
		return new Formats(Locale2.getLocale());
	}

	/** The records are all in memory. */
	public void prepare() {
	}

	public Frame getFrame() {
		return frame;
	}

	public synchronized TraceElement[] getElements(int from) {
		// A from past the end gives an empty array. A negative from throws.
		List part = elements.subList(Math.min(from, elements.size()), elements.size());
		return (TraceElement[]) part.toArray(new TraceElement[part.size()]);
	}

	public synchronized Block[] getBlocks(int from) {
		List part = blocks.subList(Math.min(from, blocks.size()), blocks.size());
		return (Block[]) part.toArray(new Block[part.size()]);
	}

	public TraceNode getRoot() {
		return new TraceNode(getStart(), 0, null, null, getStart(), getEnd(), true);
	}

	public Catalog getCatalog() {
		return this;
	}

	public synchronized long getTotal() {
		return elements.size() + blocks.size();
	}

	/** Every kind's keys are the record times, none left out. */
	public Unit find(int kind) {
		return this;
	}

	public boolean isHidden(long key) {
		return false;
	}

	public boolean isContiguous(long from, long to) {
		return true;
	}

	public synchronized MethodModelList getList(int kind) {
		Object table = tables.get(Integer.valueOf(kind));
		// A table stored under a kind must have the type this getter expects, or the cast throws.
		// A kind with no table falls back to the interface default.
		return table != null ? (MethodModelList) table : ConfigContext.super.getList(kind);
	}

	public synchronized CountTable getCountTable(int kind) {
		Object table = tables.get(Integer.valueOf(kind));
		return table != null ? (CountTable) table : ConfigContext.super.getCountTable(kind);
	}

	public synchronized PairTable getPairTable(int kind) {
		Object table = tables.get(Integer.valueOf(kind));
		return table != null ? (PairTable) table : ConfigContext.super.getPairTable(kind);
	}

	public synchronized TripleTable getTripleTable(int kind) {
		Object table = tables.get(Integer.valueOf(kind));
		return table != null ? (TripleTable) table : ConfigContext.super.getTripleTable(kind);
	}

	public ConfigKey getOwner() {
		return this;
	}
}
