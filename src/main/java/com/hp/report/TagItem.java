package com.hp.report;

import java.awt.Color;

// a table cell of a report page: its text, with an optional colour, bold face and tooltip
public class TagItem
{
  private final String text;
  private final Color color;
  private final boolean bold;
  private final String toolTip;

  /**
   * color and toolTip may be null. All fields are final, so an item does not change after
   * construction.
   */
  public TagItem(String text, Color color, boolean bold, String toolTip)
  {
    this.text = text;
    this.color = color;
    this.bold = bold;
    this.toolTip = toolTip;
  }

  public Color getColor()
  {
    return color;
  }

  public boolean isBold()
  {
    return bold;
  }

  public String getToolTip()
  {
    return toolTip;
  }

  /**
   * Renderers that call toString show the text.
   */
  public String toString()
  {
    return text;
  }
}
