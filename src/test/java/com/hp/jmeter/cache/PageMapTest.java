/*
 * Checks that a PageMap bucket grows when full, that a duplicate id is refused and the first entry
 * kept, that the iterator returns each stored key once, and that a negative size is rejected.
 */
package com.hp.jmeter.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;
import org.junit.Test;

public class PageMapTest {

	@Test
	public void fullBucketsGrowAndTheIteratorVisitsEachObjectOnce() {
		PageMap map = new PageMap(0); // 16 buckets of 8
		Set added = new HashSet();
		for (int i = 0; i < 20; i++) { // ids 5, 21, 37 ... all in bucket 5
			Key page = new Item(5L + 16L * i, null, "p.C" + i);
			assertTrue(map.add(page));
			added.add(page);
		}
		assertTrue(map.add(new Item(6L, null, "p.D")));
		// Id 21 is already held by p.C1, so add returns false and the map is unchanged.
		assertFalse(map.add(new Item(21L, null, "p.E")));
		assertEquals("p.C1", map.get(21L).getLabel());
		assertNull(map.get(22L));
		assertEquals(27, PageMap.getBuckets(map)[5].length); // 8, 12, 18, 27

		int count = 0;
		for (Iterator i = map.iterator(); i.hasNext(); count++)
			added.remove(i.next());
		// The 20 colliding keys plus p.D make 21, and removing each returned key empties the set,
		// so none is skipped or repeated.
		assertEquals(21, count);
		assertTrue(added.isEmpty());
	}

	@Test(expected = IllegalArgumentException.class)
	public void negativeSizeIsRejected() {
		new PageMap(-1);
	}
}
