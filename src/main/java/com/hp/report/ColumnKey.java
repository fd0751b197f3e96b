package com.hp.report;

import java.util.HashMap;
import java.util.Map;

// identifies a column of the series entries; one instance per id (32 is the time column)
public final class ColumnKey
{
  /**
   * Keyed by the boxed id.
   */
  private static final Map keys = new HashMap();
  private final int id;

  private ColumnKey(int id)
  {
    this.id = id;
  }

  /**
   * Synchronized, so two threads asking for a new id get the same instance. Keys have no equals of
   * their own and compare by identity.
   */
  public static synchronized ColumnKey get(int id)
  {
    ColumnKey key = (ColumnKey) keys.get(id);
    if (key == null)
    {
      key = new ColumnKey(id);
      keys.put(id, key);
    }
    return key;
  }

  public int getId()
  {
    return id;
  }
}
