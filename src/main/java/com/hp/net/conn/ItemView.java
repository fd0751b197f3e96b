package com.hp.net.conn;

/**
 * A view that shows one item at a time: it shows the given item in place of the current one, or closes the current.
 */
public interface ItemView {

	void showItem(Object item);

	/**
	 * Closes the shown item without opening another.
	 */
	void closeCurrent();
}
