package com.hp.index.merge;

import java.util.Collections;
import java.util.List;
import java.util.Vector;

import com.hp.function.descriptor.ConfigContext;
import com.hp.opcode.CodeSet;

/**
 * Base of the models fed by a ConfigContext: the source calls refresh(CodeSet) when records of
 * the kinds asked for arrive, release() drops the tie to it, and the views listening to the model
 * are told when its rows change.
 */
public abstract class BaseTableModel implements Flags {

	private final int flags;
	/**
	 * Listeners are kept once each, in the order they were added.
	 */
	private final Vector listeners = new Vector();
	ConfigContext context;

	protected BaseTableModel() {
		this(0);
	}

	protected BaseTableModel(int flags) {
		this.flags = flags;
	}

	public int getFlags() {
		return flags;
	}

	public abstract int getRowCount();

	/** Reads the source's new records of the given kinds; the source calls it when they arrive. */
	public abstract void refresh(CodeSet codes);

	/** Drops the tie to the source. */
	public abstract void release();

	public String describeRow(int row) {
		return null;
	}

	/** Annotations of the model's rows, as the views list them. */
	public List getSamples() {
		return Collections.EMPTY_LIST;
	}

	/** Binds the model to the source whose records of the given kinds it reads. */
	protected void bind(ConfigContext source, CodeSet codes) {
		// Only the source is kept here. Subclasses that need the codes must keep them.
		this.context = source;
	}

	public void addListener(Updatable listener) {
		if (!listeners.contains(listener))
			listeners.addElement(listener);
	}

	public void removeListener(Updatable listener) {
		listeners.removeElement(listener);
	}

	/** Tells the listeners that the rows changed. */
	protected void reset() {
		// The listeners are copied first, so an update may add or remove listeners without
		// disturbing this pass.
		Object[] all = listeners.toArray();
		for (int i = 0; i < all.length; i++)
			((Updatable) all[i]).update();
	}
}
