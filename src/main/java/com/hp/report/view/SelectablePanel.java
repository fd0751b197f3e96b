package com.hp.report.view;

import com.hp.core.base.client.ui.table.PanelModel;

public interface SelectablePanel extends SelectionListener, Redrawable{
  
  boolean isSelectable();

  boolean isExpanded();

int getCount();

  void setShowing(boolean atrue);
  
  void setEditable(boolean atrue);
  
  public void setTask (Task atarget);
  
  public void setModel(PanelModel mm);

  void setSelection(Selection selection);

  void resetSelection();
}
