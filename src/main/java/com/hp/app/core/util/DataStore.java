package com.hp.app.core.util;

import java.awt.Color;
import java.awt.Point;
import java.util.prefs.BackingStoreException;
import java.util.prefs.Preferences;

import com.hp.common.core.Locale2;
import com.hp.ui.tree.NodeSettings;
import com.hp.ui.tree.ValueHolder;

/**
 * The user's settings, kept in java.util.prefs.
 */
public class DataStore
{
	/**
	 * Plain settings live in this package's node. Named entries live in its "primary" and
	 * "secondary" child nodes, apart from them.
	 */
	private static final Preferences prefs = Preferences.userNodeForPackage(DataStore.class);
	private static final Preferences primary = prefs.node("primary");
	private static final Preferences secondary = prefs.node("secondary");

	public static boolean getBoolean(String key)
	{
		// A key that was never stored reads as false.
		return prefs.getBoolean(key, false);
	}

	public static void setBoolean(String key, boolean value)
	{
		prefs.putBoolean(key, value);
	}

	public static Point getLocation()
	{
		// Reads 0,0 while no location is stored.
		return new Point(prefs.getInt("x", 0), prefs.getInt("y", 0));
	}

	public static void setLocation(Point p)
	{
		prefs.putInt("x", p.x);
		prefs.putInt("y", p.y);
	}

	/** 0..2 the standard looks, 4 (the default) the program's own. */
	public static int getLookAndFeel()
	{
		return prefs.getInt("lookAndFeel", 4);
	}

	public static void setLookAndFeel(int index)
	{
		prefs.putInt("lookAndFeel", index);
	}

	public static boolean isLogVisible()
	{
		return prefs.getBoolean("logVisible", false);
	}

	public static void setLogVisible(boolean visible)
	{
		prefs.putBoolean("logVisible", visible);
	}

	public static void putColor(String key, Color color)
	{
		// Stored as the packed ARGB int, alpha included.
		prefs.putInt(key, color.getRGB());
	}

	public static boolean isLoggingEnabled()
	{
		return prefs.getBoolean("logging", false);
	}

	public static void setActive(boolean active)
	{
		// Writes the same "logging" key that isLoggingEnabled reads.
		prefs.putBoolean("logging", active);
	}

	public static boolean isVerbose()
	{
		return prefs.getBoolean("verbose", false);
	}

	/** Null while none is stored. */
	public static ValueHolder getPrimaryState()
	{
		String value = prefs.get("primaryState", null);
		// The stored text is wrapped in a new holder on each call.
		return value == null ? null : new ValueHolder(value);
	}

	public static void setPrimaryState(ValueHolder state)
	{
		// Preferences.put throws NullPointerException if the holder's value is null.
		prefs.put("primaryState", state.getValue());
	}

	public static ValueHolder getSecondaryState()
	{
		String value = prefs.get("secondaryState", null);
		return value == null ? null : new ValueHolder(value);
	}

	public static NodeSettings getLayout()
	{
		// A new, empty settings object on each call; nothing is read from the store.
		return new NodeSettings();
	}

	/** Stores a named entry; data holds its items one a line. */
	public static boolean savePrimary(String key, String data)
	{
		// False if the flush failed. The value has still been put in the node in memory.
		return store(primary, key, data);
	}

	public static boolean saveSecondary(String key, String data)
	{
		return store(secondary, key, data);
	}

	public static void resetPrimary()
	{
		clear(primary);
	}

	public static void resetSecondary()
	{
		clear(secondary);
	}

	/** The data of a named entry, from the primary store, else the secondary; null if none. */
	public static Object loadValue(String key)
	{
		// Primary wins. Secondary is always read first, as primary's default.
		return primary.get(key, secondary.get(key, null));
	}

	/** The data of a named entry in the secondary store only; null if none. */
	public static Object loadSecondary(String key)
	{
		return secondary.get(key, null);
	}

	/** The items of a named entry; null if there is none. */
	public static String[] splitItems(String key)
	{
		Object value = loadValue(key);
		// Splits on "\n" only, and trailing empty items are dropped, so "a\nb\n" gives two items.
		return value == null ? null : ((String) value).split("\n");
	}

	public static void save()
	{
		try {
			// Flushes this node and its descendants. A failure is only logged, so changes may stay
			// unwritten.
			prefs.flush();
		} catch (BackingStoreException e) {
			Locale2.getLogger().warning(e.toString());
		}
	}

	private static boolean store(Preferences node, String key, String data)
	{
		node.put(key, data);
		try {
			node.flush();
			return true;
		} catch (BackingStoreException e) {
			return false;
		}
	}

	private static void clear(Preferences node)
	{
		try {
			// Removes this node's own keys; its child nodes stay. A failure is logged.
			node.clear();
		} catch (BackingStoreException e) {
			Locale2.getLogger().warning(e.toString());
		}
	}
}
