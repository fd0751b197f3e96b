/*
 * Holds static state for the whole process: a logger for the package root and a locale that starts
 * as the JVM default and can be replaced. The title is looked up from Strings by key, and exit
 * ends the JVM.
 */
package com.hp.common.core;

import java.util.Locale;
import java.util.logging.Logger;

import com.hp.app.core.util.Strings;

/**
 * The program's current locale, its logger, its title and its exit.
 */
public class Locale2
{
	private static final Logger logger = Logger.getLogger("com.hp");
	private static Locale locale = Locale.getDefault();

	public static Locale getLocale()
	{
		return locale;
	}

	public static void setLocale(Locale newLocale)
	{
		locale = newLocale;
	}

	public static Logger getLogger()
	{
		return logger;
	}

	public static String getAppTitle()
	{
		return Strings.get("appTitle");
	}

	public static void exit(int status)
	{
		System.exit(status);
	}
}
