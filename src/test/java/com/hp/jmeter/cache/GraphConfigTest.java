/*
 * Checks how page entries in an EntryTable are resolved against a PageMap, and how GraphConfig
 * numbers its keys.
 */
package com.hp.jmeter.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import org.junit.Test;

public class GraphConfigTest {

	@Test
	public void rootSetResolvesThroughThePageMapAndKeysGetTheirIndex() {
		Item a = new Item(7L, null, "p.A");
		Item b = new Item(9L, null, "p.B");
		PageMap map = new PageMap(4);
		map.add(a);
		map.add(b);
		EntryTable entries = new EntryTable();
		entries.addPage("first", Long.valueOf(9L));
		entries.addPage("missing", Long.valueOf(11L));
		// Only id 9 is in the map, so 1 of the 2 entries is resolved.
		assertEquals(1, entries.resolve(map));

		// Each key's index becomes its position in this array: b 0, a 1.
		GraphConfig config = new GraphConfig(entries, new Key[] { b, a }, 0L, a);
		assertEquals(0, b.index);
		assertEquals(1, a.index);
		assertSame(b, config.getEntries().getReferences()[0]);
		assertEquals("first", config.getEntries().getPageName(0));
		assertEquals("A", config.getRoot().describe(false));
	}
}
