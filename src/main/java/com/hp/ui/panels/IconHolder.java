package com.hp.ui.panels;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.Rectangle;

import javax.swing.Icon;

/**
 * The close mark of a tab: a small cross that remembers where it was drawn.
 */
class IconHolder implements Icon {
  public void paintIcon(Component c, Graphics g, int x, int y) {
    // Records where the mark was last painted, so clicks can be tested against it. Before the
    // first paint it is an empty rectangle.
    bounds = new Rectangle(x, y, SIZE, SIZE);
    g.setColor(c.getForeground());
    // The cross is inset 2 pixels: with SIZE 12 each stroke runs from 2 to 9.
    g.drawLine(x + 2, y + 2, x + SIZE - 3, y + SIZE - 3);
    g.drawLine(x + SIZE - 3, y + 2, x + 2, y + SIZE - 3);
  }

  public int getIconWidth() {
    return SIZE;
  }

  public int getIconHeight() {
    return SIZE;
  }

  Rectangle getCloseBounds() {
    return bounds;
  }

  private static final int SIZE = 12;
  private Rectangle bounds = new Rectangle();
}
