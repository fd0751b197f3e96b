package com.hp.b.a.e.ui;

import java.awt.Component;
import java.awt.Window;
import javax.swing.SwingUtilities;

/**
 * A window that shows a view: the main window re-skins it and moves it with the others.
 */
public interface ViewBase {

	/**
	 * Does nothing for a view that is not a Component.
	 */
	default void updateLookAndFeel() {
		if (this instanceof Component)
			SwingUtilities.updateComponentTreeUI((Component) this);
	}

	/**
	 * Bringing to front and sending to back only move Window views; other views ignore them.
	 */
	default void bringToFront() {
		if (this instanceof Window)
			((Window) this).toFront();
	}

	default void sendToBack() {
		if (this instanceof Window)
			((Window) this).toBack();
	}

	/**
	 * The window-group actions do nothing unless a view overrides them.
	 */
	default void closeAll() {
	}

	default void minimizeAll() {
	}

	default void restoreAll() {
	}
}
