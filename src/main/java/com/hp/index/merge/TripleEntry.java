package com.hp.index.merge;

import com.hp.function.descriptor.LanguageModel;
import com.hp.function.descriptor.NodeName;
import com.hp.function.descriptor.SourceFile;

/**
 * Holds a name, model, source file and time; TripleComparator orders entries by that time.
 */
public final class TripleEntry
{
  protected String label;
  public NodeName index;
  public LanguageModel source;
  public SourceFile reader;
  public long time;

  public TripleEntry(NodeName ref, LanguageModel matcher, SourceFile rdr, long tm)
  {
    index = ref;
    source = matcher;
    reader = rdr;
    time = tm;
  }
}
