package com.hp.common.core.gui.swing.report.action;

import java.awt.Component;

import javax.swing.Icon;
import javax.swing.JOptionPane;

// asks the user to pick one of several texts
public final class ChoiceDialog
{
  private ChoiceDialog()
  {
  }

  // the chosen text, or null when the user cancelled
  public static String showDialog(Component frame, Component location, String label, String title,
      String[] choices, Icon icon, String initial)
  {
    // The dialog is placed over location when one is given, else over frame; initial is the choice
    // preselected.
    return (String) JOptionPane.showInputDialog(location != null ? location : frame, label, title,
        JOptionPane.QUESTION_MESSAGE, icon, choices, initial);
  }
}
