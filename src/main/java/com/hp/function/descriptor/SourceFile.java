package com.hp.function.descriptor;

/**
 * Where a record comes from, as levels (outermost first) that a tree shows one under the other.
 */
public interface SourceFile {

	int getLevelCount();

	/**
	 * Level 0 is the outermost, and the last level is getLevelCount() - 1.
	 */
	String getLevelText(int level, boolean full);
}
