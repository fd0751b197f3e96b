package com.hp.ui.panels;

import com.hp.core.common.Handler;

/**
 * The handler of a history panel: shows the current container's children again when they change, and passes new
 * values to a placeholder.
 */
class HistoryHandler implements Handler {
  HistoryHandler(HistoryPanel owner) {
    this.owner = owner;
  }

  public void reset() {
    Panel current = HistoryPanel.getCurrent(owner);
    // Null when no container is shown; reset then does nothing.
    if (current != null) {
      current.refresh();
    }
  }

  void setValues(com.hp.core.model.ContainerItem item, Integer[] values) {
    ((com.hp.core.model.PlaceholderItem) item).setValues(values);
    reset();
  }

  final HistoryPanel owner;
}
