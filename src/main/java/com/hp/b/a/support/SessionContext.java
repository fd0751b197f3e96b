package com.hp.b.a.support;

import com.hp.function.descriptor.ConfigKey;
import com.hp.function.descriptor.TestSession;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The hub of the open sessions: the data sets the user opened, the node selected in the
 * session tree and the session that is current.
 */
public final class SessionContext {

	public static int flag;

	private static final SessionContext instance = new SessionContext();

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

	public static SessionContext getCurrent() {
		return getInstance();
	}

	/** Adds an opened data set; it becomes the current one. */
	public static synchronized void open(ConfigKey session) {
		if (!sessions.contains(session))
			sessions.add(session);
		makeCurrent(session);
	}

	/** Removes a data set; if it was current, the last one opened before it takes its place. */
	public static synchronized void close(Node session) {
		if (!sessions.remove(session))
			return;
		if (currentNode == session || currentSession == session)
			makeCurrent(sessions.isEmpty() ? null : sessions.get(sessions.size() - 1));
	}

	public static synchronized ConfigKey[] getNodes() {
		return (ConfigKey[]) sessions.toArray(new ConfigKey[sessions.size()]);
	}

	/** The node selected in the session tree; a session node also becomes the current session. */
	public static synchronized void selectNode(Node node) {
		currentNode = node;
		if (node instanceof TestSession)
			currentSession = (TestSession) node;
	}

	public static synchronized Node currentNode() {
		return currentNode;
	}

	public static synchronized TestSession currentSession() {
		return currentSession;
	}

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

	/** The alerting parameters of a console. */
	public static synchronized List getAlerts(Node console) {
		List list = new ArrayList();
		for (Iterator i = alerts.entrySet().iterator(); i.hasNext();) {
			Map.Entry e = (Map.Entry) i.next();
			if (e.getValue() == console)
				list.add(e.getKey());
		}
		return list;
	}

	/** Makes a selection (a chosen node, a comparison) the one this context works on. */
	public static void apply(SessionContext context, Object selection) {
		context.selection = selection;
	}

	public static void attach(SessionContext context, Object selection) {
		apply(context, selection);
	}

	public Object getSelection() {
		return this.selection;
	}
}
