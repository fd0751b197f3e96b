package com.hp.ui.dialog;

import com.hp.app.core.util.DataStore;
import com.hp.app.core.util.Strings;
import com.hp.console.ConsoleTab;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.util.Iterator;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;

/**
 * The options window of an alert console: whether its alerts are logged, and the alerts it has shown.
 * Without a console the logging choice is kept in the store for all consoles.
 */
public class OptionsDialog extends JFrame
{
  private final ConsoleTab console;
  private final JCheckBox activeBox;
  private final JTextArea historyArea = new JTextArea(10, 40);

  public OptionsDialog(Frame owner, String title, ConsoleTab console)
  {
    super(title);
    this.console = console;
    activeBox = new JCheckBox(Strings.get("active"));
    historyArea.setEditable(false);

    JPanel buttons = new JPanel();
    buttons.add(button("help", new HelpActionListener(this)));
    buttons.add(button("reset", new OwnerResetListener(this)));
    buttons.add(button("refresh", new OwnerRefreshListener(this)));
    buttons.add(button("close", new OwnerCloseListener(this)));

    getContentPane().add(activeBox, BorderLayout.NORTH);
    getContentPane().add(new JScrollPane(historyArea), BorderLayout.CENTER);
    getContentPane().add(buttons, BorderLayout.SOUTH);
    // The box is set before its listener is added, so this first setSelected does not reach the
    // listener as a user change.
    refresh(this);
    activeBox.addItemListener(new OwnerItemListener(this));
    pack();
    setLocationRelativeTo(owner);
  }

  private static JButton button(String key, java.awt.event.ActionListener listener)
  {
    JButton b = new JButton(Strings.get(key));
    b.addActionListener(listener);
    return b;
  }

  /** Brings the window up to date on the event thread. */
  public void runOnEventThread()
  {
    // Callable from any thread; refresh touches Swing widgets, so it is queued on the event
    // thread.
    SwingUtilities.invokeLater(() -> refresh(this));
  }

  public void deiconify()
  {
    // NORMAL also takes a maximized window out of its maximized state.
    setExtendedState(NORMAL);
  }

  static ConsoleTab getConsole(OptionsDialog dialog)
  {
    return dialog.console;
  }

  /** Forgets the alerts shown so far. */
  static void reset(OptionsDialog dialog)
  {
    // Without a console there is no history to clear; the window is still redrawn.
    if (dialog.console != null)
    {
      dialog.console.getHistory().clear();
    }
    refresh(dialog);
  }

  /** Shows the logging choice and the alerts as they are now. */
  static void refresh(OptionsDialog dialog)
  {
    ConsoleTab console = dialog.console;
    // Without a console the box shows the store's choice, which applies to all consoles.
    dialog.activeBox.setSelected(console == null
      ? DataStore.isLoggingEnabled() : console.getListener().isLogEnabled());
    StringBuffer text = new StringBuffer();
    if (console != null)
    {
      // One alert a line, in the history's order; an empty history leaves the area empty.
      for (Iterator i = console.getHistory().iterator(); i.hasNext();)
      {
        text.append(i.next()).append('\n');
      }
    }
    dialog.historyArea.setText(text.toString());
  }
}
