package com.hp.b.a.support;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import com.hp.function.descriptor.ConfigKey;
import org.junit.Test;

/**
 * The views ask the current session for its alert console (AbstractResultView.getCurrentResult). A console cannot be
 * built here: its ConsoleListener reads AbstractParameter.flag, whose class stops at System.getProperty("") with the
 * emptied key (AbstractParameter:67). So only a session without a console is tried.
 */
public class SessionConsoleTest {

	@Test
	public void theViewsFollowTheCurrentSessionAndFindNoConsoleItLacks() {
		SessionContextTest.Session session = new SessionContextTest.Session();
		SessionContext.open(session);
		// Selecting a node that is not a session must leave the opened session current.
		SessionContext.selectNode(new ConfigKey(null, 0) {
			public String getLabel() {
				return null;
			}
		});
		assertSame(session, SessionContext.currentSession());
		assertNull(SessionContext.getSession().getProject().getConsoleConfig());
		// Closed so the shared static context holds no session for the other tests.
		SessionContext.close(session);
	}
}
