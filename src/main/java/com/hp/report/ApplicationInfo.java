package com.hp.report;

// an application of a result group, with its number (-1 when it has none)
public class ApplicationInfo
{
  private final String name;
  private final int number;

  public ApplicationInfo(String name, int number)
  {
    this.name = name;
    this.number = number;
  }

  public String getName()
  {
    return name;
  }

  public int getNumber()
  {
    return number;
  }
}
