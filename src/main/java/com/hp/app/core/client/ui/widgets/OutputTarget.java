package com.hp.app.core.client.ui.widgets;

/**
 * Where a panel writes its status text.
 */
public interface OutputTarget {

	void setText(String text);
}
