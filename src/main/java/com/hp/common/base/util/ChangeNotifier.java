package com.hp.common.base.util;

/**
 * Tells its handler, if any, of each change.
 */
public class ChangeNotifier
{
	private Handler handler;

	public void setHandler(Handler handler)
	{
		this.handler = handler;
	}

	public void notifyChange()
	{
		if (handler != null)
			handler.changed();
	}
}
