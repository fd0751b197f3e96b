package com.hp.index.merge;

import com.hp.function.descriptor.MethodModel;
import com.hp.function.descriptor.NodeName;

/**
 * Holds a node name, a method and a count as given; the label is never set here.
 */
public final class PairEntry
{
  protected String label;
  public NodeName node;
  public MethodModel method;
  public long count;

  /**
   * The label stays null.
   */
  public PairEntry(NodeName node, MethodModel method, long count)
  {
    this.node = node;
    this.method = method;
    this.count = count;
  }
}
