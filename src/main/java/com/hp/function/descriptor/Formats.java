package com.hp.function.descriptor;

import java.text.DateFormat;
import java.util.Locale;

/**
 * The date and time formats of a data set, in its locale.
 */
public class Formats {

	private final Locale locale;

	public Formats(Locale locale) {
		this.locale = locale;
	}

	public DateFormat getDateTimeFormat(int dateStyle, int timeStyle) {
		// A new DateFormat on each call; DateFormat is not thread-safe, so one is not to be shared
		// across threads.
		return DateFormat.getDateTimeInstance(dateStyle, timeStyle, locale);
	}

	public DateFormat getDateFormat(int dateStyle, int timeStyle) {
		// Gives the same date-and-time format as getDateTimeFormat, time included.
		return getDateTimeFormat(dateStyle, timeStyle);
	}
}
