/*
 * Hosts the panel currently shown for a container item and swaps it as the user navigates. One
 * history stack is created per HistoryPanel and passed to every ItemPanel and ElementPanel it
 * builds, so back and drill-down navigation in any of them share the same entries. The constructor
 * picks ItemPanel for listener and detail items and ElementPanel for placeholder items, and adds
 * nothing for any other item; showBlock and showAlternate replace the shown panel later through
 * setContent.
 */
package com.hp.ui.panels;

import java.util.Stack;

public class HistoryPanel extends BasePanel {
  public HistoryPanel(com.hp.core.model.ContainerItem item) {
    super();
    this.rootItem = item;
    history = new Stack();
    handler = new HistoryHandler(this);
    boolean flag = item instanceof com.hp.core.model.ListenerItem;
    if (BasePanel.flag==0 && !flag) {
      flag = item instanceof com.hp.core.model.DetailItem;
    }

    if (BasePanel.flag==0 && flag) {
      ItemPanel itemPanel = new ItemPanel(item, history, this);
      // Plain add is enough here because nothing has been shown yet; later swaps go through
      // setContent, which removes the old panel first.
      add(itemPanel);
      current = itemPanel;
      return;
    } else if (BasePanel.flag==0) {
      flag = item instanceof com.hp.core.model.PlaceholderItem;
    }

    if (flag) {
      ElementPanel elementPanel = new ElementPanel(item, history, this);
      add(elementPanel);
      current = elementPanel;
    }
  }

  
  public void showBlock(com.hp.core.model.ContainerItem item) {
    ItemPanel itemPanel = new ItemPanel(item, history, this);
    setContent(itemPanel);
    current = itemPanel;
  }

  
  public void showAlternate(com.hp.core.model.ContainerItem item) {
    ElementPanel elementPanel = new ElementPanel(item, history, this);
    setContent(elementPanel);
    current = elementPanel;
  }


  static Panel getCurrent(HistoryPanel panel) {
    return panel.current;
  }


  private com.hp.core.model.ContainerItem rootItem;
  private Stack history;
  private Panel current;
 }
