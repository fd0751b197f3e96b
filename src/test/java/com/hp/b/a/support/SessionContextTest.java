/*
 * Checks how SessionContext tracks open sessions and picks the current one. Three sessions are
 * opened and the selected one is closed; the rest keep their opening order and the last opened
 * becomes current. Closing the last session leaves no current session or node.
 */
package com.hp.b.a.support;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import com.hp.function.descriptor.ConfigKey;
import com.hp.function.descriptor.TestSession;
import org.junit.Test;

public class SessionContextTest {

	/**
	 * A ConfigKey that is also a TestSession, so the same object can be opened as a session and
	 * selected as a node.
	 */
	static class Session extends ConfigKey implements TestSession {
		Session() {
			super(null, 0);
		}
		public String getLabel() {
			return null;
		}
	}

	@Test
	public void closingTheCurrentSessionMakesTheLastOpenedOneCurrent() {
		Session first = new Session(), second = new Session(), third = new Session();
		SessionContext.open(first);
		SessionContext.open(second);
		SessionContext.open(third);
		SessionContext.selectNode(second);
		SessionContext.close(second);
		assertArrayEquals(new ConfigKey[] { first, third }, SessionContext.getNodes());
		assertSame(third, SessionContext.currentSession());
		SessionContext.close(first);
		assertSame(third, SessionContext.currentNode());
		SessionContext.close(third);
		assertNull(SessionContext.currentSession());
		assertNull(SessionContext.currentNode());
	}
}
