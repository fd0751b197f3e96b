/*
 * Checks which nodes PathTable puts on its path in a small graph of timed nodes with links.
 */
package com.hp.index.merge;

import static org.junit.Assert.assertArrayEquals;

import com.hp.function.descriptor.MethodModel;
import com.hp.jmeter.graph.node.TimedLink;
import com.hp.jmeter.graph.node.TimedNode;
import org.junit.Test;

public class PathTableTest {

	private static TimedNode node(String name, long weight) {
		return new TimedNode(new MethodModel(name, null, name, null, null, false), weight, 0);
	}

	@Test
	public void pathHoldsTheUncalledNodesThenTheHeaviestNodeNotReachedFromThem() {
		TimedNode a = node("a", 5), b = node("b", 50), c = node("c", 1), d = node("d", 7), e = node("e", 9);
		a.setLinks(new TimedLink[] { new TimedLink(b, 5) });
		d.setLinks(new TimedLink[] { new TimedLink(e, 7) });
		e.setLinks(new TimedLink[] { new TimedLink(d, 9) });
		// a and c have no callers, so they start the path. b is heavier but a reaches it. d and e
		// only reach each other, so the heavier one, e (9 over 7), is added and d is left out.
		PathTable table = new PathTable(0, new TimedNode[] { a, b, c, d, e }, "calls");
		assertArrayEquals(new TimedNode[] { a, c, e }, table.getPath());
	}
}
