package com.hp.index.merge;

import com.hp.function.descriptor.LanguageModel;
import com.hp.function.descriptor.NodeName;

/**
 * Holds a name, a model and an offset as given; the label is never set here.
 */
public final class PairEntry
{
  protected String label;
  public NodeName index;
  public LanguageModel source;
  public long offset;

  public PairEntry(NodeName logo, LanguageModel field, long cell)
  {
    index = logo;
    source = field;
    offset = cell;
  }
}
