package com.hp.base.core.errors;

import com.hp.common.base.descriptor.FormatException;

/**
 * A line of a memory map that cannot be parsed.
 */
public class MapFormatException extends FormatException
{
	/**
	 * The code has the FormatException meaning: 1 for inconsistent, 2 for malformed.
	 */
	public MapFormatException(int code, String message)
	{
		super(code, message);
	}
}
