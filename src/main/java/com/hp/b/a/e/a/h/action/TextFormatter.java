package com.hp.b.a.e.a.h.action;

/**
 * Marks a name in a text: prepare() gives the name (in full and short form), update() the marks
 * put before and after each place it occurs.
 */
final class TextFormatter {
	/**
	 * Shared static state: prepare() and update() affect every later highlight() call, whichever
	 * tab makes it.
	 */
	private static String fullName = "";
	private static String shortName = "";
	private static String before = "";
	private static String after = "";

	private TextFormatter() {
	}

	static void prepare(String name, String text) {
		fullName = name;
		shortName = text;
	}

	static void update(String start, String end) {
		before = start;
		after = end;
	}

	/** The text with each place of the pattern marked; without a pattern, each place of the prepared name. */
	static String highlight(String text, String pattern) {
		// The full name is used only when it is non-empty and occurs in the text; otherwise the
		// short name is.
		String term = pattern != null ? pattern : fullName.length() > 0 && text.indexOf(fullName) >= 0 ? fullName : shortName;
		// An empty term would match between every pair of characters, so the text is returned as
		// it is.
		if (term.length() == 0)
			return text;
		return text.replace(term, before + term + after);
	}
}
