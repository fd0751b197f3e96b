package com.hp.app.core.client.ui.common;

import java.awt.Color;

import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * A line of a dialog that tells the user what went wrong, in the color given.
 */
public class MessagePanel extends JPanel
{
  /**
   * A single space keeps the line at its height before any message is set.
   */
  private final JLabel label = new JLabel(" ");

  public MessagePanel()
  {
    add(label);
  }

  public void setColor(Color color)
  {
    label.setForeground(color);
  }

  public void setText(String text)
  {
    label.setText(text);
  }
}
