package com.hp.jmeter;

import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import com.hp.common.core.Locale2;

/**
 * The product information: the version and the product name, looked up in the com.hp.jmeter.product bundle on
 * the class path, and the start gate.
 */
public class ProductInfo
{
	private static final String BUNDLE = "com.hp.jmeter.product";

	private static String lookup(String key, Locale locale)
	{
		// getBundle and getString both throw MissingResourceException, for a missing bundle or a
		// missing key; either way the value is null.
		try {
			return ResourceBundle.getBundle(BUNDLE, locale).getString(key);
		} catch (MissingResourceException e) {
			return null;
		}
	}

	public static String getVersion()
	{
		// Uses the locale from Locale2.getLocale, not the one a caller passes.
		return lookup("version", Locale2.getLocale());
	}

	public static String getProductName(Locale locale)
	{
		return lookup("name", locale);
	}

	/**
	 * The start gate (a licence and expiry check): the licence information it checks is not part of this
	 * program, and no setting stands in for it, so it refuses.
	 */
	public static boolean isStartupBlocked()
	{
		return true;
	}
}
