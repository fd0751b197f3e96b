package com.hp.net.conn;

import java.util.Collection;

/**
 * The source a data set was taken from: its name and the opcodes (tags) it carries.
 */
public interface Connection {

	String getName();

	/**
	 * Tags come as a raw collection, so each element needs a cast.
	 */
	Collection getTags();
}
