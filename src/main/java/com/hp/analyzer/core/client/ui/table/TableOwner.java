package com.hp.analyzer.core.client.ui.table;

import com.hp.analyzer.core.client.ui.status.StatusPanel;
import com.hp.b.a.e.ui.TreeHost;

/**
 * The tables' owner in the main window: the session tree and the status line they report to.
 */
public class TableOwner
{
	/**
	 * Package-private, so the tables in this package reach the tree and status line directly.
	 */
	final TreeHost host;
	final StatusPanel status;

	public TableOwner(TreeHost host, StatusPanel status)
	{
		this.host = host;
		this.status = status;
	}
}
