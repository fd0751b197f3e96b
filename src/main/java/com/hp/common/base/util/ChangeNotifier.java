package com.hp.common.base.util;

/**
 * Tells its handler, if any, of each change.
 */
public class ChangeNotifier
{
	private Handler handler;

	/**
	 * Only one handler is kept; setting another replaces it, and null stops the notices.
	 */
	public void setHandler(Handler handler)
	{
		this.handler = handler;
	}

	public void notifyChange()
	{
		// With no handler set, the change reaches no one.
		if (handler != null)
			handler.changed();
	}

	/** Tells the program's listeners of a change of what it shows, such as a new comparison. */
	public static void publish(Object change)
	{
		com.hp.analyzer.core.event.hub.EventHub.fire(change);
	}
}
