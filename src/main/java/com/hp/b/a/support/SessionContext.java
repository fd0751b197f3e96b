package com.hp.b.a.support;

import com.hp.analyzer.core.event.hub.EventHub;
import com.hp.console.ConsoleTab;
import com.hp.function.descriptor.ConfigKey;
import com.hp.function.descriptor.TestSession;
import com.hp.jmeter.cache.TimingBase;
import com.hp.product.core.session.ConsoleConfig;
import com.hp.tools.core.io.FileUnpacker;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The hub of the open sessions: the data sets the user opened, the node selected in the
 * session tree and the session that is current.
 */
public final class SessionContext {

	public static int flag;

	private static final SessionContext instance = new SessionContext();

	/**
	 * These lists are static and are guarded by the class lock, which the static synchronized
	 * methods hold.
	 */
	private static final ArrayList sessions = new ArrayList();
	private static final Map alerts = new LinkedHashMap();
	private static Node currentNode;
	private static TestSession currentSession;

	private Object selection;

	private SessionContext() {
	}

	public static SessionContext getInstance() {
		return instance;
	}

	/** Adds an opened data set; it becomes the current one. */
	public static synchronized void open(ConfigKey session) {
		// Reopening a data set does not add it again, but it still becomes current and the event
		// still fires.
		if (!sessions.contains(session))
			sessions.add(session);
		makeCurrent(session);
		EventHub.fire(session);
	}

	/** Removes a data set; if it was current, the last one opened before it takes its place. */
	public static synchronized void close(Node session) {
		// Closing a data set that is not open does nothing and fires no event.
		if (!sessions.remove(session))
			return;
		if (currentNode == session || currentSession == session)
			makeCurrent(sessions.isEmpty() ? null : sessions.get(sessions.size() - 1));
		EventHub.fire(session);
	}

	/**
	 * Opens a data file and adds the data set it holds: a binary profile or heap dump (packed, or with a 0 byte
	 * in its first line) is read by the profile loader, any other file as a text record headed by its first line.
	 */
	public static void openFile(File file) throws Exception {
		final String[] message = new String[1];
		// Only the last reported message is kept. If nothing was reported, the IOException has a
		// null message.
		Reporter reporter = new Reporter() {
			public void report(String s) {
				message[0] = s;
			}
		};
		BufferedReader in = new BufferedReader(new FileReader(file));
		try {
			String head = in.readLine();
			// The || binds looser than the &&, so a packed file is binary whatever its first line
			// is. An empty file, with a null head, is read as text.
			int kind = FileUnpacker.isPacked(file) || head != null && head.indexOf('\0') >= 0 ? 0 : 1;
			String descriptor = kind == 0 ? file.getPath() : head;
			TimingBase set = TimingBase.create(in, descriptor, 0, file.getName(), null, reporter, null, kind);
			if (set == null || !set.parseRecord(in, descriptor, 0, 0L, reporter))
				throw new IOException(message[0]);
			open(set);
		} finally {
			// The reader is closed even when parsing fails.
			in.close();
		}
	}

	public static synchronized ConfigKey[] getNodes() {
		return (ConfigKey[]) sessions.toArray(new ConfigKey[sessions.size()]);
	}

	/** The node selected in the session tree; a session node also becomes the current session. */
	public static synchronized void selectNode(Node node) {
		currentNode = node;
		// Selecting a node that is not a session leaves the current session as it was. makeCurrent
		// clears it instead.
		if (node instanceof TestSession)
			currentSession = (TestSession) node;
	}

	public static synchronized Node currentNode() {
		return currentNode;
	}

	public static synchronized TestSession currentSession() {
		return currentSession;
	}

	/** The hub, while a session is current; null when none is. */
	public static synchronized SessionContext getSession() {
		return currentSession == null ? null : instance;
	}

	/** The project the views work on: the open sessions this hub holds. */
	public SessionContext getProject() {
		return this;
	}

	/** The alert console of the current session, found in the consoles' registry; null if it has none. */
	public ConsoleConfig getConsoleConfig() {
		TestSession session = currentSession();
		for (Iterator i = ConsoleTab.getInstances().iterator(); i.hasNext();) {
			ConsoleTab console = (ConsoleTab) i.next();
			// Consoles are matched by identity with the current session.
			if (console.getModel() == session)
				return new ConsoleConfig(console);
		}
		return null;
	}

	/**
	 * Callers hold the class lock.
	 */
	private static void makeCurrent(Object session) {
		currentNode = session instanceof Node ? (Node) session : null;
		currentSession = session instanceof TestSession ? (TestSession) session : null;
	}

	/** Records an alerting console parameter (a node) under the console (a node) it belongs to. */
	public static synchronized void register(Node console, Node parameter) {
		alerts.put(parameter, console);
	}

	public static synchronized void unregister(Node parameter) {
		alerts.remove(parameter);
	}

	/** Makes a selection (a chosen node, a comparison) the one this context works on. */
	public static void apply(SessionContext context, Object selection) {
		// The selection belongs to the given context instance and is set without locking.
		context.selection = selection;
	}

	public Object getSelection() {
		return this.selection;
	}
}
