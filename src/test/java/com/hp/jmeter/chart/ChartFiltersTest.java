/*
 * Checks the chart filters registered in PeerFilter.FILTERS against ChartData at scale 1. Each
 * filter is found by class, asked for a chart handler, and the chart's rows are compared with
 * values worked out from ChartData's call counts, object counts and heap sizes. Further tests
 * cover timelines of the two thread nodes, differences against data at scale 2, and which filters
 * apply to a node, given what it holds.
 */
package com.hp.jmeter.chart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.hp.b.a.e.a.stats.AbstractResultView;
import com.hp.common.base.data.merge.MergeModel;
import com.hp.index.merge.ValueTableModel;
import com.hp.index.merge.CostGraphModel;
import com.hp.index.merge.PathTable;
import com.hp.jmeter.cache.LeafNode;
import com.hp.jmeter.cache.ProfileNode;
import com.hp.jmeter.graph.node.TimedNode;
import com.hp.jmeter.model.Peer;
import com.hp.jmeter.model.filters.PeerFilter;
import com.hp.jmeter.view.LeafPeer;
import java.util.List;
import org.junit.Test;

/** The chart filters as the program finds them: through the registry, for a timing node of three methods. */
public class ChartFiltersTest {

	/** Every flag but 4 (which turns the distribution charts off). */
	private static final int FLAGS = 0x7fffffff & ~4;

	/**
	 * At scale 1 the thread node's before, after and last counts are at scales 1, 2 and 3, which
	 * the chunk tables below read.
	 */
	private final ChartData data = new ChartData(FLAGS, 1);
	private final Peer peer = data.peer();

	/**
	 * Returns the registered instance whose class is exactly kind; a subclass does not match. The
	 * test fails if none is registered.
	 */
	private static BaseFilter filter(Class kind) {
		for (int i = 0; i < PeerFilter.FILTERS.length; i++)
			if (PeerFilter.FILTERS[i].getClass() == kind)
				return PeerFilter.FILTERS[i];
		throw new AssertionError(kind);
	}

	private static ValueTableModel chart(Class kind, Peer peer) {
		// Each chart here is expected to be an AbstractResultView whose data is a ValueTableModel.
		return (ValueTableModel) ((AbstractResultView) filter(kind).createChartHandler(peer, new ChartCallback())).getData();
	}

	/**
	 * Rows read as label=value separated by spaces, so one string holds both the order and the
	 * values.
	 */
	private static String rows(ValueTableModel model) {
		StringBuffer rows = new StringBuffer();
		for (int i = 0; i < model.size(); i++)
			rows.append(model.labelAt(i)).append('=').append(model.valueAt(i)).append(' ');
		return rows.toString().trim();
	}

	/**
	 * Nodes are matched by identity of their key against the method object.
	 */
	private static long weight(PathTable table, Object method) {
		for (int i = 0; i < table.getNodes().length; i++)
			if (table.getNodes()[i].key() == method)
				return table.getNodes()[i].weight();
		throw new AssertionError(method);
	}

	@Test
	public void callPathsHoldEachMethodsTimeRootedAtTheCaller() {
		PathTable exclusive = (PathTable) chart(ExclusiveTimeProfile.class, peer);
		PathTable inclusive = (PathTable) chart(InclusiveTimeProfile.class, peer);
		assertSame(data.a, exclusive.getPath()[0].key());
		// With 10 ms a sample, link counts give each callee's time: b 3×10=30 and c (1+2)×10=30,
		// so a's 40 leaves it 40-30-10=0 of its own and b 30-20=10.
		assertEquals(0L, weight(exclusive, data.a));
		assertEquals(10L, weight(exclusive, data.b));
		assertEquals(40L, weight(inclusive, data.a));
		assertEquals(30L, weight(inclusive, data.c));
		TimedNode root = ((PathTable) chart(ResponseTimeTable.class, peer)).getPath()[0];
		// The root is a, whose links go to b and c.
		assertEquals(2, root.links().length);
		assertEquals(3, ((PathTable) chart(TableChartFactory.class, peer)).size());
	}

	@Test
	public void callGraphHasANodePerObject() {
		CostGraphModel graph = (CostGraphModel) chart(ThroughputChartFactory.class, peer);
		assertEquals(2, graph.getNodes().length);
		assertSame(data.getConfig().getKeys()[1], graph.getNodes()[1].getItem());
		assertEquals(2, chart(GraphPlotProvider.class, peer).size());
	}

	@Test
	public void methodTablesAreSortedByTheirMeasure() {
		// These two tables hold inclusive times: a (3+1)×10=40, b 30, c 30.
		assertEquals("T.a()=40 T.b()=30 T.c()=30", rows(chart(ThreadGroupSampler.class, peer)));
		assertEquals("T.a()=40 T.b()=30 T.c()=30", rows(chart(FlagMaskFilter.class, peer)));
		// Exclusive times, largest first: c 30, b 10, a 0.
		assertEquals("T.c()=30 T.b()=10 T.a()=0", rows(chart(AreaGraphPainter.class, peer)));
		assertEquals("T.c()=66 T.b()=33 T.a()=25", rows(chart(ThroughputFunction.class, peer)));
		assertEquals("T.c()=15000", rows(chart(WriteRateChart.class, peer)));
		assertEquals(3, chart(SamplerFilter.class, peer).size());
	}

	@Test
	public void chunkTablesHaveARowPerType() {
		// From the last counts (scale 3): Large 1000×3 bytes and Small (64+32)×3=288 bytes.
		assertEquals("Large=3000 Small=288", rows(chart(LineGraphPainter.class, peer)));
		// Object counts at scale 3: Small (4+2)×3=18 and Large 3.
		assertEquals("Small=18 Large=3", rows(chart(PercentGraphPainter.class, peer)));
		// The after counts at scale 2: 1000×2 and 96×2.
		assertEquals("Large=2000 Small=192", rows(chart(OutputItemRule.class, peer)));
		// The before counts at scale 1: 6 small objects and 1 large one.
		assertEquals("Small=6 Large=1", rows(chart(XYChartFactory.class, peer)));
		// Sizes of the two heap objects: 400 and 16.
		assertEquals("Large=400 Small=16", rows(chart(ListMatcher.class, peer)));
	}

	@Test
	public void timelinesSpanTheThreads() {
		MergeModel all = (MergeModel) filter(TimerSampler.class).newNode(peer, new ChartCallback());
		MergeModel active = (MergeModel) filter(PooledSampler.class).newNode(peer, new ChartCallback());
		assertEquals(2, all.getSampleCount());
		// The second thread node runs 50-80 ms.
		assertEquals(80L, all.getEndTime(1));
		// Only the first thread node, 0-100 ms, is in the active timeline.
		assertEquals(1, active.getSampleCount());
		assertSame(data.node, active.getSample(0));
		assertEquals(100L, active.getEndTime(0));
	}

	@Test
	public void twoNodesSideBySideShowTheDifference() {
		Peer twice = new ChartData(FLAGS, 2).peer();
		BaseFilter line = filter(LineGraphPainter.class);
		assertTrue(line.isSame(data, new ChartData(FLAGS, 2)));
		ValueTableModel merged = (ValueTableModel) ((AbstractResultView) line.createTree(peer, twice, new ChartCallback())).getData();
		// Scale 1 minus scale 2: 3000-6000=-3000 and 288-576=-288.
		assertEquals("Large=-3000 Small=-288", rows(merged));
		ValueTableModel paired = (ValueTableModel) ((AbstractResultView) filter(ThreadGroupSampler.class).createTree(peer, twice, new ChartCallback())).getData();
		// Inclusive times at scale 1 minus scale 2: 40-80, 30-60, 30-60.
		assertEquals("T.a()=-40 T.b()=-30 T.c()=-30", rows(paired));
		assertFalse(filter(ExclusiveTimeProfile.class).isSame(data, data));
		// This filter reports even the same data as not comparable and builds no side-by-side
		// tree.
		assertNull(filter(ExclusiveTimeProfile.class).createTree(peer, twice, new ChartCallback()));
	}

	@Test
	public void aNodeGetsOnlyTheChartsOfWhatItHolds() {
		// A node without a call graph or counts gets the timeline filter but neither the call-path
		// nor the chunk filter.
		LeafNode bare = new LeafNode("bare", new ProfileNode("unit", data), 0L, 10L);
		List filters = PeerFilter.applicable(new LeafPeer(data, bare));
		assertTrue(filters.contains(filter(TimerSampler.class)));
		assertFalse(filters.contains(filter(ExclusiveTimeProfile.class)));
		assertFalse(filters.contains(filter(LineGraphPainter.class)));
		assertTrue(PeerFilter.applicable(peer).size() > filters.size());
		// Adding the call graph brings in the call-path filter, while the two filters below stay
		// reserved for the full node, which also holds counts.
		bare.setProfile(data.graph);
		filters = PeerFilter.applicable(new LeafPeer(data, bare));
		assertTrue(filters.contains(filter(ExclusiveTimeProfile.class)));
		assertFalse(filters.contains(filter(XYChartFactory.class)));
		assertFalse(filters.contains(filter(ResponseFunction.class)));
		filters = PeerFilter.applicable(peer);
		assertTrue(filters.contains(filter(XYChartFactory.class)));
		assertTrue(filters.contains(filter(ResponseFunction.class)));
	}
}
