/*
 * Forwards a click on the input form's cancel button to the owning dialog, which redisplays the
 * main frame and disposes itself.
 */
package com.hp.ui.dialog;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class CancelListener implements ActionListener
{
  final ChooserDialog owner;

  CancelListener(ChooserDialog owner)
  {
    this.owner = owner;
  }

  public void actionPerformed(ActionEvent event)
  {
      owner.closeForm();
  }


}
