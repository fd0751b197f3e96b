package com.hp.report;

// line state of a MemoryUsageParser: 0 plain line, 1 skipped line, 2 first half of a two-line record
final class ParseState
{
  int mode;
  String pendingLine;

  /**
   * Neither argument is kept.
   */
  ParseState(MemoryUsageParser parser, Object unused)
  {
  }
}
