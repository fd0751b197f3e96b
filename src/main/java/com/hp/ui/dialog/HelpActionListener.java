/*
 * Opens a help topic in the main frame when its action fires; the topic name is computed once, at
 * class load, by unmasking a character array.
 */
package com.hp.ui.dialog;

import com.hp.b.a.e.ui.MainFrame;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class HelpActionListener implements ActionListener
{
  final OptionsDialog owner;

  HelpActionListener(OptionsDialog owner)
  {
    this.owner = owner;
  }

  public void actionPerformed(ActionEvent event)
  {
    MainFrame.showHelpTopic(helpTarget);
  }

  private static String helpTarget = unmask("".toCharArray());


  /**
   * Each char is XORed in place with the constant its index modulo 5 selects, and the resulting
   * string is interned; this cycle of five constants is separate from the one in ChooserDialog.
   */
  private static String unmask(char[] data)
  {
    for (int i = 0; i < data.length; i++)
    {
      int value = data[i];
      switch (i%5)
      {
        case 0:
          value = value ^ 0x5E;
          break;
        case 1:
          value = value ^ 0x2C;
          break;
        case 2:
          value = value ^ 0x4E;
          break;
        case 3:
          value = value ^ 0x56;
          break;
        default:
          value = value ^ 0x38;
          break;
      }
      data[i] = (char) value;
    }
    String result = new String(data);
    return result.intern();
  }

}
