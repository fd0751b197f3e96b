package com.hp.common.base.descriptor;

/**
 * Input that does not have the expected format; code 1: inconsistent, 2: malformed.
 */
public class FormatException extends Exception
{
	public final int code;

	public FormatException(int code)
	{
		// getMessage then returns null.
		this(code, null);
	}

	public FormatException(int code, String message)
	{
		super(message);
		this.code = code;
	}
}
