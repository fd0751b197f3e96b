/*
 * Checks a thread node's label, duration and owner. It also checks that detachLinks keeps the call
 * graph only when some link has a count, releasing the graph's methods if it does and dropping the
 * profile and before-node if it does not.
 */
package com.hp.jmeter.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.hp.function.descriptor.MethodModel;
import org.junit.Test;

public class LeafNodeTest {

	@Test
	public void threadNodeKeepsOnlyTheLinksInUse() {
		SimpleCache set = new SimpleCache("set", null, null);
		LeafNode node = new LeafNode(7, "main", new ProfileNode("group", set), 10L);
		assertSame(set, node.getOwner());
		// The qualified label joins the id and the name: 7 and main.
		assertEquals("7main", node.getLabel(true));
		node.setEndOffset(25L);
		// The duration is the end offset minus the start offset, 25-10.
		assertEquals(15L, node.getDuration());
		assertEquals(25F - 1e7F, node.getMetric(1), 1F);

		CallGraph graph = new CallGraph(512);
		node.setProfile(graph);
		node.setBeforeNode(new NodeRef(true));
		assertTrue(node.matchesKind(3));
		assertFalse(node.matchesKind(4));
		// detachLinks returns false when no link has a count and clears both the profile and the
		// before-node.
		assertFalse(node.detachLinks()); // no samples, no counts
		assertNull(node.getProfile());
		assertNull(node.getBeforeNode());

		MethodModel a = new MethodModel("a", null, "a", null, null, false);
		graph.getLink(a, new MethodModel("b", null, "b", null, null, false)).count = 2;
		node.setProfile(graph);
		assertTrue(node.detachLinks());
		assertSame(graph, node.getProfile());
		// The graph is given the node's duration, 15.
		assertEquals(15L, graph.getElapsed());
		assertNull(a.context); // released from the graph
	}
}
