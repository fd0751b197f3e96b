package com.hp.report;

// line state of a LineParser2: 0 plain line, 1 skipped line, 2 first half of a two-line record
final class ParseState
{
  int mode;
  String pendingLine;

  ParseState(LineParser2 parser, Object unused)
  {
  }
}
