/*
 * Checks the value tables that chart filters and a heap graph model build, read back through their
 * views as ordered "label=value" text. The rows helper turns any result view into that text, so
 * one string checks both the ranking and the values. The cases cover heap objects and methods
 * ranked by size, a comparison against a second data set, a node's fallback to its methods' times,
 * latency label padding, and the cost a heap graph row reports once costWithout has been asked for
 * it.
 */
package com.hp.jmeter.chart;

import static org.junit.Assert.assertEquals;

import com.hp.b.a.e.a.stats.AbstractResultView;
import com.hp.index.merge.ValueTableModel;
import com.hp.index.merge.CostGraphModel;
import com.hp.jmeter.cache.Key;
import com.hp.jmeter.cache.LeafNode;
import com.hp.jmeter.graph.model.GraphEdge;
import com.hp.jmeter.graph.model.GraphNode;
import com.hp.jmeter.model.Peer;
import com.hp.jmeter.view.LeafPeer;
import org.junit.Test;

/** The chart models the filters build, as the views read them back. */
public class ChartModelsTest {

	/**
	 * JUnit builds a new test instance for each test method, so the link count changed in one test
	 * never reaches another.
	 */
	private final ChartData data = new ChartData(0x7fffffff, 1);

	/**
	 * Casts the view to AbstractResultView, reads its data as a ValueTableModel and joins the rows
	 * in model order, each as "label=value" followed by a space; the trim drops the last space,
	 * and an empty model gives "".
	 */
	private static String rows(Object view) {
		ValueTableModel model = (ValueTableModel) ((AbstractResultView) view).getData();
		StringBuffer rows = new StringBuffer();
		for (int i = 0; i < model.size(); i++)
			rows.append(model.labelAt(i)).append('=').append(model.valueAt(i)).append(' ');
		return rows.toString().trim();
	}

	@Test
	public void heapObjectsAndMethodsAreRankedBySize() {
		Peer peer = data.peer();
		assertEquals("Large@2=400 Small@1=16", rows(new NullCheckFilter().createChartHandler(peer, new ChartCallback())));
		// Against a peer from a second ChartData built with 2, the same objects come back with
		// negated sizes: 400 becomes -400 and 16 becomes -16.
		assertEquals("Large@2=-400 Small@1=-16", rows(new NullCheckFilter().createTree(peer, new ChartData(0x7fffffff, 2).peer(), new ChartCallback())));
		// Methods are ranked by value, highest first; T.a() and T.b() tie at 1 and keep that
		// order.
		assertEquals("T.c()=2 T.a()=1 T.b()=1", rows(new ComparisonFilter().createChartHandler(peer, new ChartCallback())));
		// a node without a last table of counts falls back to its methods' times
		LeafNode node = new LeafNode("thread", data.node.getTree(), 0L, 100L);
		node.setProfile(data.graph);
		// With only the profile graph set, the node's rows become its methods' times, 40, 30 and
		// 30.
		assertEquals("T.a()=40 T.b()=30 T.c()=30", rows(new PercentGraphPainter().createChartHandler(new LeafPeer(data, node), new ChartCallback())));
	}

	@Test
	public void latencyLabelsPadEachColumnToItsOwnWidth() {
		// Raises the a-to-b link count to 300 before the chart is built, so the chart reads the
		// new count.
		data.graph.getLink(data.a, data.b).count = 300;
		LatencyChart latency = new LatencyChart(data.peer());
		String max = latency.formatValue(3000L), hits = latency.formatValue(1L);
		assertEquals(2, latency.size());
		// Row 1's label is 20 padded on the left to the width of the formatted 3000, followed by
		// the formatted hit count 1, so each column takes its own width.
		assertEquals(ValueTableModel.padLeft(max.length(), latency.formatValue(20L)) + hits, latency.getLabelAt(1));
	}

	@Test
	public void heapGraphRowsCostWhatEachObjectKeepsAlive() {
		Key[] keys = data.getConfig().getKeys();
		GraphNode small = new GraphNode(keys[0]), large = new GraphNode(keys[1]), root = new GraphNode(data.getConfig().getEntries());
		root.setEdges(new GraphEdge[] { new GraphEdge("", small) });
		small.setEdges(new GraphEdge[] { new GraphEdge("", large) });
		// Root reaches small, and small reaches large; only small and large are rows.
		CostGraphModel graph = new CostGraphModel(0, new GraphNode[] { small, large }, new GraphNode[] { root }, null, -1, null);
		// Before costWithout is called, row 0 shows small's own size, 16.
		assertEquals(16, graph.valueAt(0));
		// Without small, large can't be reached either, so the cost is 16 + 400 = 416; without
		// large, only large's 400 goes.
		assertEquals(416, graph.costWithout(small));
		assertEquals(400, graph.costWithout(large));
		// After costWithout, row 0 reports the retained 416 instead of 16.
		assertEquals(416, graph.valueAt(0));
	}
}
