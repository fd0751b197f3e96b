package com.hp.report;

// the display names of the levels; the same String instance each time, as callers compare with ==
public final class Levels
{
  private static final String[] names = new String[64];

  static
  {
    for (int i = 0; i < names.length; i++)
    {
      names[i] = String.valueOf(i);
    }
  }

  private Levels()
  {
  }

  public static String nameOf(int level)
  {
    // level must be 0 to 63. Any other value throws ArrayIndexOutOfBoundsException.
    return names[level];
  }
}
