package com.hp.jmeter.model.filters;

import com.hp.b.a.e.a.stats.Handler;
import com.hp.jmeter.chart.*;
import com.hp.jmeter.model.Peer;
import java.util.ArrayList;
import java.util.List;

/**
 * A filter that builds the chart view of a timing node (the node-load task asks it for one), and the registry of the
 * chart filters.
 */
public interface PeerFilter {

	/** The chart view of the given timing node, null if the filter can't chart it. */
	Handler createChartHandler(Peer peer, ChartCallback callback);

	/** The chart filters, each once. */
	BaseFilter[] FILTERS = {
		// call paths and the call graph
		new ExclusiveTimeProfile(), new InclusiveTimeProfile(), new ResponseTimeTable(), new TableChartFactory(),
		new GraphPlotProvider(), new ThroughputChartFactory(),
		// per-method tables
		new AreaGraphPainter(), new ComparisonFilter(), new FlagMaskFilter(), new ElementMatcher(), new FlagMatcher(),
		new FlaggedItemRule(), new ThreadGroupSampler(), new SamplerFilter(), new FlagMatchFilter(),
		new MaskMatchFilter(), new ReadRateChart(), new TotalRateChart(), new WriteRateChart(), new ThroughputFunction(),
		// chunk, type and heap tables
		new LineGraphPainter(), new PercentGraphPainter(), new NullCheckFilter(), new ListMatcher(), new LinkedNodeOp(),
		new OutputItemRule(), new ResponseFunction(), new XYChartFactory(), new ListSampler(),
		// timelines
		new FlaggedSampler(), new PooledSampler(), new TimerSampler() };

	/** The chart filters that can chart the given timing node, in registry order. */
	static List applicable(Peer peer) {
		// A new list each call, empty when no filter accepts the node, never null.
		List filters = new ArrayList();
		// Each filter is asked once, in FILTERS order; the filters returned are the shared
		// instances of FILTERS, so every peer gets the same objects.
		for (int i = 0; i < FILTERS.length; i++)
			if (FILTERS[i].accepts(peer))
				filters.add(FILTERS[i]);
		return filters;
	}
}
