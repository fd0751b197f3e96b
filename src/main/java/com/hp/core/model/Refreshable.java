package com.hp.core.model;

import com.hp.core.common.Handler;

/**
 * A monitored item, one a table row: refresh() reads its values again and resets its handler; it may be selected
 * and enabled for monitoring.
 */
public interface Refreshable
{
	void setHandler(Handler handler);

	/**
	 * Values are read first and the handler is reset after, so it sees the new values.
	 */
	void refresh();

	/** Its value in the given column of its row. */
	Object getValue(int column);

	void setSelected(boolean selected);

	void setEnabled(boolean enabled);
}
