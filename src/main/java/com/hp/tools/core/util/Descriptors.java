package com.hp.tools.core.util;

import java.util.List;

/**
 * Reads JVM type descriptors ("I", "[J", "Ljava/lang/String;") as type names ("int", "long[]", "java.lang.String").
 */
public final class Descriptors {
	private static final String CODES = "BCDFIJSZV";
	/**
	 * Parallel to CODES: code character i names NAMES[i]. An unknown code gives index -1 and
	 * throws.
	 */
	private static final String[] NAMES = {"byte", "char", "double", "float", "int", "long", "short", "boolean", "void"};

	/** Appends the type name of each descriptor in the sequence to the list. */
	public static void parse(String descriptors, List names) {
		int i = 0;
		while (i < descriptors.length()) {
			int dims = 0;
			// Each '[' adds one "[]" after the element name, so "[[J" gives "long[][]".
			while (descriptors.charAt(i) == '[') {
				dims++;
				i++;
			}
			char c = descriptors.charAt(i);
			StringBuilder name = new StringBuilder();
			if (c == 'L') {
				// A class type runs up to the next ';', and its slashes become dots.
				int end = descriptors.indexOf(';', i);
				name.append(descriptors.substring(i + 1, end).replace('/', '.'));
				i = end + 1;
			} else {
				name.append(NAMES[CODES.indexOf(c)]);
				i++;
			}
			for (; dims > 0; dims--)
				name.append("[]");
			names.add(name.toString());
		}
	}
}
