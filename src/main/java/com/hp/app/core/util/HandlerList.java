/*
 * Holds handlers in a copy-on-write list, so handlers can be added or removed while fire is
 * calling updateCount on the others.
 */
package com.hp.app.core.util;

import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The registered handlers; fire() tells each of them.
 */
public class HandlerList
{
	private final List handlers = new CopyOnWriteArrayList();

	public void add(Handler h)
	{
		handlers.add(h);
	}

	public void remove(Handler h)
	{
		handlers.remove(h);
	}

	public void fire()
	{
		for (Iterator i = handlers.iterator(); i.hasNext();)
			((Handler) i.next()).updateCount();
	}
}
