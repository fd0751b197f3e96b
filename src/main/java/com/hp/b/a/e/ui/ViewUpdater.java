package com.hp.b.a.e.ui;

import java.awt.Component;
import java.util.ArrayList;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Keeps the open view windows, each with what it shows (its settings, options node or
 * registry), so that a change of the look and feel reaches all of them.
 */
public final class ViewUpdater {

	/**
	 * Weak keys let a window that was never unregistered still be collected.
	 */
	private static final Map views = new WeakHashMap();

	private ViewUpdater() {
	}

	public static synchronized void register(ViewBase view, Object source) {
		views.put(view, source);
	}

	public static synchronized void unregister(ViewBase view) {
		views.remove(view);
	}

	/** Re-skins every open view after the look and feel changed. */
	public static void update() {
		ArrayList all;
		synchronized (ViewUpdater.class) {
			// Keys are copied under the lock and re-skinned outside it, so a view may register or
			// unregister during its update without a ConcurrentModificationException.
			all = new ArrayList(views.keySet());
		}
		for (int i = 0; i < all.size(); i++)
			((ViewBase) all.get(i)).updateLookAndFeel();
	}

	/** Lays out and paints a view again after its data changed. */
	public static void refresh(ViewBase view) {
		// Views that are not Components are ignored.
		if (view instanceof Component) {
			((Component) view).revalidate();
			((Component) view).repaint();
		}
	}
}
