package com.hp.ui.panels;

import com.hp.core.common.Handler;

/**
 * The handler of a base panel: shows its element's text again when the element changes.
 */
class ElementTextHandler implements Handler {
  ElementTextHandler(BasePanel owner) {
    this.owner = owner;
  }

  public void reset() {
    // The whole text is replaced by the element's toString on every reset.
    owner.textArea.setText(owner.item.toString());
  }

  final BasePanel owner;
}
