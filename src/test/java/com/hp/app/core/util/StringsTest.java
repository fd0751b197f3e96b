/*
 * Checks that an unknown key comes back unchanged and that format honours MessageFormat quoting
 * with either argument order.
 */
package com.hp.app.core.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class StringsTest
{
	@Test
	public void missingKeyComesBackAsItself()
	{
		assertEquals("no.such.key", Strings.get("no.such.key"));
		assertEquals("", Strings.get(""));
	}

	@Test
	public void formatFillsArgumentsInEitherOrder()
	{
		Object[] args = { "a", Integer.valueOf(3) };
		// The doubled quote gives one apostrophe, and the quoted '{1}' stays literal.
		assertEquals("a has 3, it's {1}", Strings.format("{0} has {1}, it''s '{1}'", args));
		assertEquals(Strings.format("{1}-{0}", args), Strings.format(args, "{1}-{0}"));
	}
}
