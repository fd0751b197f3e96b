package com.hp.product.core.session;

import com.hp.console.ConsoleTab;

/**
 * The alert console of a session.
 */
public class ConsoleConfig {
	private final ConsoleTab console;

	public ConsoleConfig(ConsoleTab console) {
		// Keeps the console exactly as given, including null.
		this.console = console;
	}

	public ConsoleTab getConsole() {
		return console;
	}
}
