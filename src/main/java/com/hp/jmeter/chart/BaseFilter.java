package com.hp.jmeter.chart;

import com.hp.b.a.e.a.stats.Handler;
import com.hp.b.a.f.rules.FilterBase;
import com.hp.function.descriptor.ConfigContext;
import com.hp.function.descriptor.ConfigKey;
import com.hp.function.descriptor.TestSession;
import com.hp.index.merge.Flags;
import com.hp.jmeter.model.Peer;
import com.hp.jmeter.model.filters.PeerFilter;

/**
 * Base of the chart filters: the rules that chart one timing node (a Peer) of a loaded data set instead of a
 * session's records. A filter tests the node (accepts), builds its table model (newNode) and wraps it in a view
 * (createChartHandler); isSame and createTree do the same for two nodes side by side.
 */
public abstract class BaseFilter extends FilterBase implements PeerFilter {

	/** The switch that skips the checks (and stops the loops after one row); it stays off. */
	public static final boolean skipChecks = false;

	/**
	 * @param label the filter's key (getLabel)
	 * @param helpTopic the help topic, which the chart filters don't show
	 * @param title the localized title (getName, getTitle), also the first column's header
	 * @param separator the blank the filters pass, not used
	 */
	public BaseFilter(String label, String helpTopic, String title, String separator) {
		// Only label and title reach FilterBase.
		super(label, title);
	}

	/** Whether the filter can chart the given timing node. */
	public abstract boolean accepts(Peer peer);

	/** The table model of the given timing node. */
	public abstract Flags newNode(Peer peer, ChartCallback callback);

	/** A chart filter applies to the timing nodes it accepts. */
	@Override
	public boolean appliesTo(TestSession session) {
		// A session that is not a Peer never applies, so accepts only ever sees Peer nodes.
		return session instanceof Peer && accepts((Peer) session);
	}

	public String getExpression() {
		// The expression is the localized name, not the label.
		return getName();
	}

	// a chart filter shows no session's records
	@Override
	public boolean matches(ConfigContext model) {
		return false;
	}

	@Override
	public Flags createProcessor(ConfigContext model) {
		// No processor or view is built from a model; both return null, so callers must not use
		// the result unchecked.
		return null;
	}

	@Override
	public Handler createView(ConfigContext model) {
		return null;
	}

	@Override
	public boolean isOrdered(ConfigKey one, ConfigKey two) {
		// No two keys are ordered for a chart filter.
		return false;
	}
}
