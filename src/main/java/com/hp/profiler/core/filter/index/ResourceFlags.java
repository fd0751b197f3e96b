/*
 * Keeps the positive amounts from one count table of a data set as two parallel arrays of names
 * and amounts, sorted largest first, and tells its Updatable listeners after each refresh. The
 * getters read one row at a time under the same lock that swaps the arrays in. A row outside 0 to
 * getRowCount() - 1 throws ArrayIndexOutOfBoundsException.
 */
package com.hp.profiler.core.filter.index;

import com.hp.function.descriptor.ConfigContext;
import com.hp.function.descriptor.NodeName;
import com.hp.index.merge.Flags;
import com.hp.index.merge.Updatable;
import com.hp.opcode.CodeSet;
import com.hp.viewer.app.model.CountTable;

import java.util.Vector;

/**
 * The heap figures of a data set (kind 36): the amount of each node with any, largest first.
 */
public class ResourceFlags implements Flags {

	private final ConfigContext source;
	private final Vector listeners = new Vector();
	private NodeName[] names = new NodeName[0];
	private long[] amounts = new long[0];

	public ResourceFlags(ConfigContext source) {
		this.source = source;
		CodeSet codes = new CodeSet();
		codes.add(36);
		refresh(codes);
		source.register(this, codes);
	}

	@Override
	public void refresh(CodeSet codes) {
		CountTable table = source.getCountTable(36);
		long[] all = table.getCounts();
		// The first pass sizes the arrays exactly; amounts of 0 or less are left out.
		int n = 0;
		for (int i = 0; i < all.length; i++)
			if (all[i] > 0)
				n++;
		NodeName[] newNames = new NodeName[n];
		long[] newAmounts = new long[n];
		n = 0;
		for (int i = 0; i < all.length; i++) {
			if (all[i] <= 0)
				continue;
			int j = n++;
			// This is a descending insertion sort. The strict < keeps equal amounts in table
			// order, e.g. 5, 0, 9, 5 gives 9, 5, 5, with the first 5 ahead of the second.
			for (; j > 0 && newAmounts[j - 1] < all[i]; j--) {
				newAmounts[j] = newAmounts[j - 1];
				newNames[j] = newNames[j - 1];
			}
			newAmounts[j] = all[i];
			newNames[j] = table.getNodeName(i);
		}
		// Both arrays are replaced together, so a getter never pairs a name with another node's
		// amount.
		synchronized (this) {
			names = newNames;
			amounts = newAmounts;
		}
		// Iterates over a copy, so a listener can add or remove listeners from inside update.
		Object[] views = listeners.toArray();
		for (int i = 0; i < views.length; i++)
			((Updatable) views[i]).update();
	}

	@Override
	public void release() {
		source.unregister(this);
	}

	public void addListener(Updatable listener) {
		listeners.addElement(listener);
	}

	public void removeListener(Updatable listener) {
		listeners.removeElement(listener);
	}

	public synchronized int getRowCount() {
		return names.length;
	}

	public synchronized NodeName getName(int row) {
		return names[row];
	}

	public synchronized long getAmount(int row) {
		return amounts[row];
	}
}
