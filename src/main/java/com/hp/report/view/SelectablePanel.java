/*
 * Contract joining selection callbacks and redrawing with panel state: selectability, expansion,
 * item count, showing, editability, task, model and current selection.
 */
package com.hp.report.view;

import com.hp.core.base.client.ui.table.PanelModel;

public interface SelectablePanel extends SelectionListener, Redrawable{
  
  boolean isSelectable();

  boolean isExpanded();

int getCount();

  void setShowing(boolean showing);
  
  void setEditable(boolean editable);
  
  public void setTask (Task atarget);
  
  public void setModel(PanelModel model);

  void setSelection(Selection selection);

  void resetSelection();
}
