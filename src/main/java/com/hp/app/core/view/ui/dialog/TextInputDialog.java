package com.hp.app.core.view.ui.dialog;

import java.awt.BorderLayout;
import java.awt.Window;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.UIManager;

/**
 * A modal dialog that edits the text of a field in a larger area: getText() is the edited text after OK, and the
 * field's own text after Cancel or a close.
 */
public class TextInputDialog extends JDialog
{
  private final JTextArea area;
  private String text;

  public TextInputDialog(Window owner, String message, JTextField field)
  {
    // APPLICATION_MODAL blocks input to every other window of the application until the dialog is
    // disposed.
    super(owner, ModalityType.APPLICATION_MODAL);
    // The result starts as the field's text, so Cancel or closing the window leaves getText()
    // returning it unchanged.
    text = field.getText();
    area = new JTextArea(text, 5, 40);
    area.setLineWrap(true);
    JButton ok = new JButton(UIManager.getString("OptionPane.okButtonText"));
    ok.addActionListener(e -> {
      // Only OK copies the edited text; no other path changes the result.
      text = area.getText();
      dispose();
    });
    JButton cancel = new JButton(UIManager.getString("OptionPane.cancelButtonText"));
    cancel.addActionListener(e -> dispose());
    JPanel buttons = new JPanel();
    buttons.add(ok);
    buttons.add(cancel);
    getContentPane().add(new JLabel(message), BorderLayout.NORTH);
    getContentPane().add(new JScrollPane(area), BorderLayout.CENTER);
    getContentPane().add(buttons, BorderLayout.SOUTH);
    pack();
    setLocationRelativeTo(owner);
  }

  public String getText()
  {
    return text;
  }
}
