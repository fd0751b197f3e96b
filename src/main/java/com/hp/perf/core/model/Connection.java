package com.hp.perf.core.model;

import com.hp.perf.core.conn.Source;

/**
 * The control view's connection to a source of tests.
 */
public class Connection {

	private final Source source;

	/**
	 * The source is fixed for the connection's life.
	 */
	public Connection(Source source) {
		this.source = source;
	}
}
