package com.hp.report;

import com.hp.base.core.errors.MapFormatException;

// a parser fed with the lines of an input file, one at a time
public interface LineParser
{
  /**
   * Returns true when this parser used the line. lineNumber is only used in messages.
   */
  boolean parseLine(String line, int lineNumber) throws MapFormatException;
}
