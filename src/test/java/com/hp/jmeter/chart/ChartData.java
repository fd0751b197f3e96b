package com.hp.jmeter.chart;

import com.hp.function.descriptor.MethodModel;
import com.hp.function.descriptor.ClassModel;
import com.hp.jmeter.cache.CallGraph;
import com.hp.jmeter.cache.EntryTable;
import com.hp.jmeter.cache.GraphConfig;
import com.hp.jmeter.cache.Hook;
import com.hp.jmeter.cache.InstanceRecord;
import com.hp.jmeter.cache.Key;
import com.hp.jmeter.cache.LeafNode;
import com.hp.jmeter.cache.NodeRef;
import com.hp.jmeter.cache.ProfileNode;
import com.hp.jmeter.cache.SimpleCache;
import com.hp.jmeter.cache.Unit;
import com.hp.jmeter.cache.Weights;
import com.hp.jmeter.model.Peer;
import com.hp.jmeter.view.LeafPeer;

/**
 * A loaded data set for the chart tests: a call graph of three methods (a calls b 3 times and c once, b calls c
 * twice; 10 ms a sample; a tenth of each method's time is misses), tables of counts over two types, a heap graph of
 * two objects, and two thread nodes over it (0-100 and 50-80 ms), the first with the call graph.
 */
public final class ChartData extends SimpleCache {

	/**
	 * Field initializers run before the constructor body, so a, b, c, small and large exist when
	 * the graph is built.
	 */
	final MethodModel a = method("a"), b = method("b"), c = method("c");
	final ClassModel small = new ClassModel(null, "Small"), large = new ClassModel(null, "Large");
	final CallGraph graph;
	final LeafNode node;

	public ChartData(int flags, int scale) {
		super("data", "test", null);
		graph = new CallGraph(flags);
		// Every count is a multiple of scale, so scale 2 doubles each count and keeps the ratios.
		graph.getLink(a, b).count = 3 * scale;
		graph.getLink(a, c).count = scale;
		graph.getLink(b, c).count = 2 * scale;
		graph.setSampleInterval(10f);
		// Inherited fields are set directly; no loader runs.
		root = graph;
		ProfileNode unit = new ProfileNode("unit", this);
		node = new LeafNode("thread", unit, 0L, 100L);
		node.setProfile(graph);
		node.setBeforeNode(counts(scale));
		node.setAfterNode(counts(2 * scale));
		node.setLastNode(counts(3 * scale));
		first = counts(scale);
		second = counts(2 * scale);
		third = counts(3 * scale);
		// Each bucket's method gets the same weights: 0.1 in the first share and none in the rest.
		for (int i = 0; i < graph.getBuckets().length; i++)
			graph.getBuckets()[i].getMethod().setHandler(new Weights(0.1f, 0f, 0f, 0f));
		// The second node has no profile and spans 50 to 80.
		hooks = new Hook[] { node, new LeafNode("idle", unit, 50L, 80L) };
		listeners = new Unit[] { unit };
		// Sizes 16 and 400 per scale sum to the 416 per scale given as the total.
		Key[] keys = { new InstanceRecord(1L, small, 16 * scale), new InstanceRecord(2L, large, 400 * scale) };
		config = new GraphConfig(new EntryTable(), keys, 416L * scale, null);
	}

	/** Small objects: 4 at a, 2 at b; large ones: 1 at c; sizes in bytes. */
	private NodeRef counts(int scale) {
		NodeRef counts = new NodeRef(true);
		// At scale 1 this holds 7 objects and 64+32+1000=1096 bytes. The before, after and last
		// nodes hold 1, 2 and 3 times that.
		counts.add(small, a, 4 * scale, 64 * scale);
		counts.add(small, b, 2 * scale, 32 * scale);
		counts.add(large, c, scale, 1000 * scale);
		return counts;
	}

	/**
	 * Each method gets its own class model named T, not a shared one.
	 */
	private static MethodModel method(String name) {
		return new MethodModel(name, new ClassModel(null, "T"), name, new String[0], null, false);
	}

	/**
	 * Each call makes a new peer over the first thread node.
	 */
	public Peer peer() {
		return new LeafPeer(this, node);
	}
}
