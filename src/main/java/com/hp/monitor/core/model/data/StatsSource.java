package com.hp.monitor.core.model.data;

import java.util.List;
import java.util.Vector;

import com.hp.index.merge.Flags;
import com.hp.index.merge.Updatable;
import com.hp.monitor.core.util.Handler;

/**
 * A source of statistics. Its views listen to it: an Updatable is told when its figures change,
 * a Handler when a reload brought new figures or when the figures are out of date.
 */
public abstract class StatsSource implements Flags {
	private final Vector updatables = new Vector();
	private final Vector handlers = new Vector();

	/**
	 * Adding a listener twice tells it twice.
	 */
	public void addListener(Updatable listener) {
		updatables.addElement(listener);
	}

	public void addListener(Handler handler) {
		handlers.addElement(handler);
	}

	/**
	 * Takes the listener off both lists, whichever it was added to.
	 */
	public void removeListener(Object listener) {
		updatables.removeElement(listener);
		handlers.removeElement(listener);
	}

	protected void fireChanged() {
		// Listeners are copied first, so one may add or remove listeners while being told without
		// changing this round.
		Object[] all = updatables.toArray();
		for (int i = 0; i < all.length; i++)
			((Updatable) all[i]).update();
	}

	protected void fireUpdated() {
		Object[] all = handlers.toArray();
		for (int i = 0; i < all.length; i++)
			((Handler) all[i]).markUpdated();
	}

	protected void fireStale() {
		Object[] all = handlers.toArray();
		for (int i = 0; i < all.length; i++)
			((Handler) all[i]).showStaleMessage();
	}

	/** Annotations of the figures, as the views list them. */
	public abstract List getItems();

	public abstract String getDescription();
}
