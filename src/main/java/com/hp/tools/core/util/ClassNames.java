package com.hp.tools.core.util;

import java.util.ArrayList;
import java.util.List;

/**
 * Brings class names of a dump ("java/lang/String", "[I") to the dotted form ("java.lang.String", "int[]").
 */
public final class ClassNames {
	public static final int DOTTED = 1;
	public static final int SLASHED = 2;

	public static int detectStyle(String name) {
		// Any slash means slashed. A name with no slash is taken as dotted.
		return name.indexOf('/') >= 0 ? SLASHED : DOTTED;
	}

	public static String normalize(String name, int style) {
		// Array names are descriptors and ignore the style: "[I" gives "int[]" and
		// "[Ljava/lang/String;" gives "java.lang.String[]".
		if (name.startsWith("[")) {
			List names = new ArrayList();
			Descriptors.parse(name, names);
			return (String) names.get(0);
		}
		return style == SLASHED ? name.replace('/', '.') : name;
	}
}
