/*
 * Passes a click on the input form's save button to the dialog's submit, which validates the
 * fields before restarting the queue.
 */
package com.hp.ui.dialog;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ConfirmListener implements ActionListener
{
  final ChooserDialog owner;

  ConfirmListener(ChooserDialog owner)
  {
    this.owner = owner;
  }

  public void actionPerformed(ActionEvent event)
  {
    owner.submit();
  }


}
