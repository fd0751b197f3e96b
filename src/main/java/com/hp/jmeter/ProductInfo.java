package com.hp.jmeter;

import java.time.LocalDate;
import java.time.format.DateTimeParseException;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import com.hp.common.core.Locale2;

/**
 * The product information: the version, the product name and the date the product's use expires, looked up in
 * the com.hp.jmeter.product bundle on the class path. Without valid, unexpired product information the program
 * does not start.
 */
public class ProductInfo
{
	private static final String BUNDLE = "com.hp.jmeter.product";

	private static String lookup(String key, Locale locale)
	{
		try {
			return ResourceBundle.getBundle(BUNDLE, locale).getString(key);
		} catch (MissingResourceException e) {
			return null;
		}
	}

	public static String getVersion()
	{
		return lookup("version", Locale2.getLocale());
	}

	public static String getProductName(Locale locale)
	{
		return lookup("name", locale);
	}

	/** True unless the product information holds a version and an expiry date that has not passed. */
	public static boolean isStartupBlocked()
	{
		String expires = lookup("expires", Locale2.getLocale());
		if (getVersion() == null || expires == null)
			return true;
		try {
			return LocalDate.parse(expires).isBefore(LocalDate.now());
		} catch (DateTimeParseException e) {
			return true;
		}
	}
}
