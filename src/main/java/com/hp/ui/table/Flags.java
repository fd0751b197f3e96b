package com.hp.ui.table;

/**
 * The base of the classes that set a table's renderers; counter is a debug switch of the table builders.
 */
public class Flags
{
	/**
	 * Mutable and shared. ListTableCellRenderer reads it on every paint, and any non-zero value
	 * stops it from sizing rows.
	 */
	public static int counter;
}
