package com.hp.common.base.swing.ui.widgets;

import java.awt.BorderLayout;

import javax.swing.BoxLayout;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JPanel;

// a dialog whose content goes into mainPanel, one part below the other
public abstract class BaseDialog extends JDialog
{
  protected JPanel mainPanel = new JPanel();

  public BaseDialog(JFrame owner, String title, boolean modal)
  {
    super(owner, title, modal);
    // Parts added to mainPanel stack top to bottom.
    mainPanel.setLayout(new BoxLayout(mainPanel, BoxLayout.Y_AXIS));
    getContentPane().add(mainPanel, BorderLayout.CENTER);
  }

  // sizes the dialog to its content again, after a part of it changed
  public void refreshLayout()
  {
    // pack comes first so the dialog is centred at its new size.
    pack();
    setLocationRelativeTo(getOwner());
  }
}
