package com.hp.analyzer.app.model;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import com.hp.b.a.support.SessionContext;
import com.hp.function.descriptor.ConfigKey;
import com.hp.jmeter.cache.TimingBase;
import com.hp.jmeter.histogram.model.Baseline;

/**
 * The open selection panels, and the data sets a selected one can be compared with.
 */
public final class SelectionRegistry {
	/**
	 * The list is shared. register and unregister lock on the class. A panel registered twice is
	 * held twice, and each unregister removes one entry.
	 */
	private static final List panels = new ArrayList();

	private SelectionRegistry() {
	}

	public static synchronized void register(Object panel) {
		panels.add(panel);
	}

	public static synchronized void unregister(Object panel) {
		panels.remove(panel);
	}

	/** The other open data sets, or null if there is none. */
	public static Vector listCandidates(TimingBase selected, Baseline baseline) {
		Vector candidates = new Vector();
		ConfigKey[] nodes = SessionContext.getNodes();
		for (int i = 0; i < nodes.length; i++)
			if (nodes[i] instanceof TimingBase && nodes[i] != selected)
				candidates.add(nodes[i]);
		// Callers must test for null, not for an empty vector.
		return candidates.isEmpty() ? null : candidates;
	}
}
