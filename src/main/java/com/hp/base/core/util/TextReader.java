package com.hp.base.core.util;

import java.io.BufferedReader;

/** The text of a data file, read a character at a time by a stream parser. */
public class TextReader {
	private final BufferedReader in;

	public TextReader(BufferedReader in) {
		// The reader is kept as given. This class never closes it.
		this.in = in;
	}
}
