package com.hp.core.model;

import javax.swing.JComponent;

/**
 * A managed element of the browsed model: its text (toString), the view that shows it, and release() to let go
 * of that view's resources when it is no longer shown.
 */
public interface Element
{
	JComponent getView();

	/**
	 * After this the view's resources are gone, so that view is not to be shown again.
	 */
	void release();
}
