package com.hp.ui.panels;

import javax.swing.JDialog;
import javax.swing.JFrame;

/**
 * A window that browses a container in a history panel of its own.
 */
class EditDialog extends JDialog {
  EditDialog(JFrame owner, String title, com.hp.core.model.ContainerItem item) {
    super(owner, title);
    // Each dialog builds its own history panel for the given container.
    getContentPane().add(new HistoryPanel(item));
    pack();
    setLocationRelativeTo(owner);
  }
}
