package com.hp.index.merge;

import com.hp.function.descriptor.MethodModel;
import com.hp.function.descriptor.NodeName;
import com.hp.function.descriptor.SourceFile;

/**
 * Holds a node name, method, source file and count; TripleComparator orders entries by that count.
 */
public final class TripleEntry
{
  protected String label;
  public NodeName node;
  public MethodModel method;
  public SourceFile file;
  /**
   * Public and mutable; TripleComparator reads it, so changing it after sorting leaves the order
   * stale.
   */
  public long count;

  public TripleEntry(NodeName node, MethodModel method, SourceFile file, long count)
  {
    this.node = node;
    this.method = method;
    this.file = file;
    this.count = count;
  }
}
