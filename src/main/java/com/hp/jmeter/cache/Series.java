package com.hp.jmeter.cache;

/** A table of counts of a loaded data set. */
public interface Series {

	/** The types of the table, each with its allocation sites. */
	ChunkInfo[] getChunks();

}
