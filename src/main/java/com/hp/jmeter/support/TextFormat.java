package com.hp.jmeter.support;

/**
 * Writes a parameter as a line "name=value": a text value (kind 0) in quotes, a number (kind 1) as it stands,
 * a true/false value (kind 2) as true or false.
 */
public class TextFormat
{
	public static String format(String name, Object value, int kind)
	{
		// Text is trimmed first; with kind 2 only "true", in any case, writes true, so "1" writes
		// false.
		String text = value == null ? "" : value.toString().trim();
		if (kind == 0)
			text = '"' + text + '"';
		else if (kind == 2)
			text = String.valueOf(Boolean.valueOf(text));
		return name + '=' + text + '\n';
	}
}
