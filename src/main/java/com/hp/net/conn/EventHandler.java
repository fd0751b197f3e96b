package com.hp.net.conn;

/**
 * A named handler of timer ticks.
 */
public abstract class EventHandler {
	private final String name;

	/**
	 * The name is fixed for the handler's life.
	 */
	protected EventHandler(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	/** Handles one tick; returns whether the tick was taken. */
	public abstract boolean accept(long tickCount, String context);
}
