/*
 * Layout manager that splits the parent's inner area between its first two children by one
 * fraction; any further children are not placed. It asks for no space beyond the insets, so the
 * parent's size decides how wide the bar is.
 */
package com.hp.report;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager;

// lays out a bar of two parts side by side: the first child takes the given fraction of the width,
// the second the rest
class BarLayout implements LayoutManager
{
  private final double fraction;

  BarLayout(double fraction)
  {
    // Clamped to 0..1; for example, 1.5 becomes 1.0, which leaves the second child width 0.
    this.fraction = Math.max(0.0, Math.min(1.0, fraction));
  }

  public void addLayoutComponent(String name, Component comp)
  {
  }

  public void removeLayoutComponent(Component comp)
  {
  }

  public Dimension preferredLayoutSize(Container parent)
  {
    return minimumLayoutSize(parent);
  }

  public Dimension minimumLayoutSize(Container parent)
  {
    Insets in = parent.getInsets();
    return new Dimension(in.left + in.right, in.top + in.bottom);
  }

  public void layoutContainer(Container parent)
  {
    Insets in = parent.getInsets();
    int width = parent.getWidth() - in.left - in.right;
    int height = parent.getHeight() - in.top - in.bottom;
    // Example: with an inner width of 101 and a fraction of 0.3, the first child gets round(30.3)
    // = 30 and the second 71, so rounding never leaves a gap.
    int first = (int) Math.round(width * fraction);
    if (parent.getComponentCount() > 0)
    {
      parent.getComponent(0).setBounds(in.left, in.top, first, height);
    }
    if (parent.getComponentCount() > 1)
    {
      parent.getComponent(1).setBounds(in.left + first, in.top, width - first, height);
    }
  }
}
