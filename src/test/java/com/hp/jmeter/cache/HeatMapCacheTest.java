/*
 * Checks which record parser a TimingBase creates, then how a leaf node splits cost across the
 * four weights of its methods. The parser choice depends only on the run name. Setting the cache
 * count switches getStats from the all-idle layout to one computed from the weights.
 */
package com.hp.jmeter.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.hp.b.a.support.Reporter;
import com.hp.function.descriptor.MethodModel;
import com.hp.jmeter.display.histogram.Layout;
import org.junit.Test;

public class HeatMapCacheTest {

	@Test
	public void textRecordParsersAndCostBreakdown() {
		Reporter none = s -> { };
		// The name ending in a NUL character yields a LineParser; the plain name below yields a
		// StreamParser.
		TimingBase set = TimingBase.create(null, "run\0", 0, "name", null, none, null, 1);
		assertTrue(set.createParser(null, none) instanceof LineParser);
		assertTrue(TimingBase.create(null, "run", 0, "name", null, none, null, 1).createParser(null, none) instanceof StreamParser);
		assertFalse(set.parseRecord(null, "Started Jan  5 10:00:00 2009", 0, 0L, none)); // the month names are hidden

		MethodModel a = new MethodModel("a", null, "a", null, null, false);
		MethodModel b = new MethodModel("b", null, "b", null, null, false);
		CallGraph graph = new CallGraph(4096);
		graph.getLink(a, b).count = 10;
		graph.setSampleInterval(1F); // a and b: 10 each
		a.setHandler(new Weights(0.1F, 0.2F, 0.1F, 0.1F));
		b.setHandler(new Weights(0F, 0F, 0F, 0F));
		LeafNode node = new LeafNode(1, "t", new ProfileNode("g", set), 0L);
		node.setProfile(graph);

		assertEquals(1F, ((Layout) node.getStats()).get(6), 0F); // no miss data: all idle
		((HeatMapCache) set).count = 1;
		Layout layout = (Layout) node.computeStats();
		assertEquals(0.75F, layout.get(1), 1e-6F); // L3: the 15 of 20 the other shares leave
		// Each share is one of a's weights times its 10 of the 20 samples: 0.1 gives 0.05 here,
		// and 0.2 gives 0.1 at slot 4.
		assertEquals(0.05F, layout.get(2), 1e-6F);
		assertEquals(0.1F, layout.get(4), 1e-6F);
		assertEquals(0F, layout.get(6), 0F);
		assertEquals(1.2055F * 20, node.getMetric(0), 1e-4F);
	}
}
