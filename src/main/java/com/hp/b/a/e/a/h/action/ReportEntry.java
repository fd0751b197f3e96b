package com.hp.b.a.e.a.h.action;

import java.text.DateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * An entry of a report: when it was written, and its text.
 */
public class ReportEntry {
	/**
	 * Milliseconds since the epoch, as java.util.Date takes them.
	 */
	private final long time;
	private final String text;

	public ReportEntry(long time, String text) {
		this.time = time;
		this.text = text;
	}

	public String getText() {
		return text;
	}

	Date date() {
		return new Date(time);
	}

	String time(Locale locale) {
		return DateFormat.getTimeInstance(DateFormat.MEDIUM, locale).format(date());
	}

	/** The time in milliseconds, or in seconds. */
	Long timestamp(boolean millis) {
		// Seconds are truncated: 1999 ms gives 1.
		return new Long(millis ? time : time / 1000);
	}
}
