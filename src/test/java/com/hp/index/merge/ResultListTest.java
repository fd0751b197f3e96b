/*
 * Checks that ResultList.freeze sorts its items by name and keeps items with equal names in the
 * order they were added: a (id 2) before a (id 4), then b and c.
 */
package com.hp.index.merge;

import static org.junit.Assert.assertSame;

import com.hp.jmeter.cache.Item;
import org.junit.Test;

public class ResultListTest {

	@Test
	public void freezeSortsItemsByNameKeepingEqualNamesInOrder() {
		Item b = new Item(1, null, "b"), a1 = new Item(2, null, "a"), c = new Item(3, null, "c"), a2 = new Item(4, null, "a");
		ResultList list = new ResultList("items");
		list.add(b);
		list.add(a1);
		list.add(c);
		list.add(a2);
		list.freeze();
		assertSame(a1, list.get(0));
		assertSame(a2, list.get(1));
		assertSame(b, list.get(2));
		assertSame(c, list.get(3));
	}
}
