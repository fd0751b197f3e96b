/*
 * Looks keys up in the messages bundle for the program's current locale and formats patterns with
 * MessageFormat. The other overloads only drop the kind or reorder their arguments before calling
 * these two.
 */
package com.hp.app.core.util;

import java.text.MessageFormat;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import com.hp.common.core.Locale2;

/**
 * Localized texts: looks a key up in the resource bundle, falling back to the key itself.
 */
public class Strings
{
	private static final String BUNDLE = "com.hp.app.core.util.messages";

	public static boolean flag;
	public static boolean toggle;
	public static boolean enabled;
	public static boolean legacy;
	public static boolean flipped;
	public static boolean debugMode;
	public static boolean debugFlag;

	public static String get(String key)
	{
		try {
			return ResourceBundle.getBundle(BUNDLE, Locale2.getLocale()).getString(key);
		} catch (MissingResourceException e) {
			// This catch also covers a bundle that cannot be found, which getBundle reports with
			// the same exception. For example, get("ok") returns "ok" when there is no entry.
			return key;
		}
	}

	public static String get(int kind, String key) { return get(key); }
	/**
	 * The looked-up text becomes a MessageFormat pattern, so a single apostrophe in a translation
	 * starts a quoted section rather than printing.
	 */
	public static String get(String key, Object[] args) { return format(get(key), args); }

	public static String format(String pattern, Object... args)
	{
		return MessageFormat.format(pattern, args);
	}

	public static String format(Object[] args, String pattern) { return format(pattern, args); }
}
