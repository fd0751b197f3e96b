/*
 * Splits text into words and appends each to the given vector in order. Whitespace separates
 * words; a word that opens with a double quote runs to its closing quote, and a backslash inside
 * takes the next character as it is.
 */
package com.hp.common.base.text;

import com.hp.common.base.descriptor.FormatException;
import java.util.Vector;

/**
 * Splits a line into words at blanks; a word in double quotes may hold blanks and \" escapes.
 */
public final class Tokenizer {

	public static void split(String text, Vector words) throws FormatException {
		int i = 0;
		int n = text.length();
		while (true) {
			while (i < n && Character.isWhitespace(text.charAt(i)))
				i++;
			if (i >= n)
				return;
			StringBuilder word = new StringBuilder();
			if (text.charAt(i) == '"') {
				for (i++; ; i++) {
					if (i >= n)
						throw new FormatException(2);
					char c = text.charAt(i);
					if (c == '"')
						break;
					// A backslash as the last character is kept as itself, and the missing closing
					// quote then throws FormatException code 2.
					if (c == '\\' && i + 1 < n)
						c = text.charAt(++i);
					word.append(c);
				}
				i++;
			} else {
				while (i < n && !Character.isWhitespace(text.charAt(i)))
					word.append(text.charAt(i++));
			}
			words.addElement(word.toString());
		}
	}
}
