/*
 * Passes the row chosen in the list card to the dialog's task queue and runs step 2.
 */
package com.hp.ui.dialog;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ListSelectionModel;

class SelectItemListener implements ActionListener
{
  final ListSelectionModel selectionModel;
  final ChooserDialog owner;

  SelectItemListener(ChooserDialog owner, ListSelectionModel model)
  {
    this.owner = owner;
    this.selectionModel = model;
  }

  public void actionPerformed(ActionEvent event)
  {
    // With single selection the minimum index is the chosen row; it is -1 when nothing is
    // selected.
    int index = selectionModel.getMinSelectionIndex();

    // Outside debug mode an empty selection does nothing; otherwise the dialog hides and stores
    // the row index. In debug mode step 2 runs without setting an index.
    if (!SelectableTable.debugMode)
    {
      if (index < 0)
      {
        return;
      }

      owner.hide();
      owner.getController().setIndex(index);
    }
    owner.getController().getRunner().execute(2);
  }
}
