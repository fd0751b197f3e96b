package com.hp.net.conn;

/**
 * An expression of the list language: an atom, or a list built of terms. The empty list is null.
 */
public abstract class Expression {

	public static boolean isEmpty(Term list) {
		return list == null;
	}

	/** The two-element list (first second). */
	public static Term pair(Atom first, Atom second) {
		return new Term(first, new Term(second, null));
	}

	/** The elements of the first list followed by those of the second; the first list is not changed. */
	public static Term append(Term first, Term second) {
		// Copies first's cells and shares second; one call level per element of first, so a
		// 3-element first makes 4 calls.
		if (first == null)
			return second;
		return new Term(first.getHead(), append(first.getTail(), second));
	}
}
