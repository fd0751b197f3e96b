/*
 * Handles the back action of an element panel by popping the newest entry from the owner's history
 * stack and, when it is a detail or listener item, asking the owning panel to show it through
 * showBlock; other popped entries are dropped.
 */
package com.hp.ui.panels;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Stack;

class BackButtonListener implements ActionListener {
  BackButtonListener(ElementPanel owner) {
    this.owner = owner;
  }


  public void actionPerformed(ActionEvent event) {
    Object target = ElementPanel.getStack(owner);
    // An empty stack means there is nothing to go back to, and popping it would throw
    // EmptyStackException.
    if (BasePanel.flag==0 && ((Stack) target).empty()) {
      return;
    }

    target = ElementPanel.getStack(owner).pop();

    if (BasePanel.flag==0 && target instanceof com.hp.core.model.DetailItem) {
      ElementPanel.getOwner(owner).showBlock((com.hp.core.model.ContainerItem) target);
    } else if (BasePanel.flag==0 && target instanceof com.hp.core.model.ListenerItem) {
      ElementPanel.getOwner(owner).showBlock((com.hp.core.model.ContainerItem) target);
    }
  }


  final ElementPanel owner;
}
