package com.hp.report.table;

import javax.swing.JFrame;

// the program a result panel is shown in
public interface ResultApplication
{
  /**
   * Returns the window of the program that the panel is shown in.
   */
  JFrame getFrame();
}
