/*
 * Keeps the select button enabled only while the table has a selection; in debug mode every event
 * enables it.
 */
package com.hp.ui.dialog;

import javax.swing.JButton;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

class SelectionButtonListener implements ListSelectionListener
{
  final JButton button;
  final ChooserDialog owner;

  SelectionButtonListener(ChooserDialog owner, JButton button)
  {
    this.owner = owner;
    this.button = button;
  }


  public void valueChanged(ListSelectionEvent event)
  {
    // Skipping adjusting events keeps the button from flickering through each intermediate change
    // while the user drags the selection.
    if (!SelectableTable.debugMode && event.getValueIsAdjusting()) return;

    ListSelectionModel model = (ListSelectionModel) event.getSource();
    if (!SelectableTable.debugMode && model.isSelectionEmpty())
    {
      button.setEnabled(false);
    }
    else
    {
      button.setEnabled(true);
    }
  }


}
