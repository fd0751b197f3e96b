package com.hp.base.core.errors;

import com.hp.common.base.descriptor.FormatException;

/**
 * A line of a memory map that cannot be parsed.
 */
public class TableOwner extends FormatException
{
	public TableOwner(int code, String message)
	{
		super(code, message);
	}
}
