/*
 * Builds a new chooser dialog over the stored frame on every callback request, so no dialog state
 * carries over between requests.
 */
package com.hp.ui.dialog;

import com.hp.memory.Callback;
import com.hp.memory.CallbackProvider;

import javax.swing.JFrame;

public class DialogFactory implements CallbackProvider
{

  private JFrame frame;

  public DialogFactory(JFrame frame)
  {
    this.frame = frame;
  }

  public Callback getCallback()
  {
    return new ChooserDialog(frame);
  }

}
