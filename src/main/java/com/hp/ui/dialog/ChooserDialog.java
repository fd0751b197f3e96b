/*
 * Non-modal dialog that steps a task queue and switches among three cards in one card layout: a
 * message card, an input form with a name combo and a numeric priority field, and a one-column
 * selection table. handle builds a new queue for an entry, registers this dialog as its listener
 * and runs step 0. onStart shows the input form, and onStop fills the table from the queue's
 * results. Submitting the form reruns step 0 with the typed name and priority, and choosing a row
 * runs step 2. The dialog also answers the queue's confirmation and error prompts through
 * JOptionPane.
 */
package com.hp.ui.dialog;

import com.hp.common.core.Locale2;
import com.hp.common.base.swing.ui.widgets.BaseDialog;
import com.hp.ui.table.TwoDimTableModel;
import com.hp.app.core.client.ui.common.MessagePanel;
import com.hp.b.a.e.ui.MainFrame;
import com.hp.app.core.util.Strings;
import com.hp.b.a.support.Reporter;
import com.hp.b.a.support.Resolver;
import com.hp.memory.Callback;
import com.hp.app.core.data.memory.Entry;
import com.hp.memory.TaskListener;
import com.hp.memory.TaskQueue;
import com.hp.ui.tree.action.ComboEditor;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.util.logging.Logger;

import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;

/**
 * The <code>ChooserDialog</code> switches between an input
 * form, a selection list and a message card.
 */
public class ChooserDialog extends BaseDialog
  implements Callback, TaskListener, Resolver, Reporter
{
  private static Logger logger = Locale2.getLogger();
  /**
   * Titles and label texts are looked up through Strings once, when the class loads, from keys
   * produced by unmask.
   */
  private static final String dialogTitle =
    Strings.get(unmask(toMaskedChars("")));
  private static final String confirmTitle =
    Strings.get(unmask(toMaskedChars("")));
  private static final String itemLabelText =
    Strings.get(unmask(toMaskedChars("")));
  private static final String listLabelText =
    Strings.get(unmask(toMaskedChars("")));
  private static final String errorTitle =
    Strings.get(unmask(toMaskedChars("")));
  /**
   * Replaced by each handle call and null before the first one, so submit, onStop and the
   * selection listeners need handle to have run.
   */
  private TaskQueue controller;
  /**
   * Main frame that closeForm redisplays before the dialog is disposed.
   */
  private MainFrame client;
  private CardLayout cardLayout;
  private JPanel cardPanel;
  private JPanel inputPanel;
  private JPanel listPanel;
  private JPanel messagePanel;
  private MessagePanel messageArea;
  private Font boldFont;
  private JTable table;
  private ComboEditor inputForm;
  private Object lock;
  private boolean active = true;

  /**
   * Initializes the dialog.
   *
   * @param parent a <code>JFrame</code> being displayed
   */
  public ChooserDialog(JFrame parent)
  {
    // Passing false makes the dialog non-modal, so the calls after show() in handle keep running
    // instead of blocking.
    super(parent, dialogTitle, false);
    client = MainFrame.getInstance();

    lock = new Object();
    boldFont = new Font(encodedStrings[5],
                        Font.BOLD, 12);



    // Each panel is added under its own card name so cardLayout.show can switch by that name; the
    // message area goes outside the card panel and is never swapped out with the cards.
    JPanel dialogContent = new JPanel(new BorderLayout());
    cardLayout = new CardLayout();
    cardPanel = new JPanel(cardLayout);

    inputPanel = buildInputPanel();
    cardPanel.add(inputPanel, encodedStrings[8]);

    listPanel = buildListPanel();
    cardPanel.add(listPanel, encodedStrings[2]);

    messagePanel = buildMessagePanel();
    cardPanel.add(messagePanel, encodedStrings[7]);

    messageArea = new MessagePanel();

    dialogContent.add(encodedStrings[6], cardPanel);
    dialogContent.add(encodedStrings[4], messageArea);
    getContentPane().add(dialogContent);
  }

  /**
   * Stacks three rows vertically: a caption, the combo editor beside an empty filler panel, and
   * save and cancel buttons wired to submit and closeForm. It also assigns inputForm, which submit
   * and handle depend on.
   */
  private JPanel buildInputPanel()
  {
    JPanel formPanel = new JPanel();
    formPanel.setLayout(new BoxLayout(formPanel, BoxLayout.PAGE_AXIS));

    JPanel row1 = new JPanel();
    JLabel caption = new JLabel(itemLabelText);
    caption.setFont(new Font(encodedStrings[5], Font.BOLD, 12));

    row1.add(caption);
    formPanel.add(row1);

    JPanel row2 = new JPanel(new BorderLayout());
    inputForm = new ComboEditor();
    row2.add(encodedStrings[10], inputForm);

    row2.add(encodedStrings[6], new JPanel());
    formPanel.add(row2);

    JPanel row3 = new JPanel();
    JButton saveButton = new JButton(
      Strings.get(encodedStrings[11]));
    saveButton.addActionListener(new ConfirmListener(this));
    JButton cancelButton = new JButton(
      Strings.get(encodedStrings[12]));
    cancelButton.addActionListener(new CancelListener(this));

    row3.add(saveButton);
    row3.add(cancelButton);
    formPanel.add(row3);

    return formPanel;
  }



  /**
   * Reads the name from the combo's editor, not its selected item, so typed text counts. A null or
   * empty name, or a non-numeric priority, puts a red message in the message area and leaves the
   * dialog open. An empty priority field becomes -1. For example, name "a" with priority "7" hides
   * the dialog and runs step 0 with priority 7, while priority "x7" stops at the parse error.
   */
  void submit()
  {
    JComboBox inputBox = inputForm.getComboBox();
    JTextField editorField = inputForm.getEditorField();

    String name = (String) inputBox.getEditor().getItem();

    String text = "";
    if (name == null || name.equals(""))
    {
      messageArea.setColor(Color.RED);
      messageArea.setText(Strings.get(
        encodedStrings[0]));
      return;
    }
    else
    {
      text = editorField.getText();
    }

    int priority = -1;
    if (!text.equals(""))
    {
      try
      {
        priority = Integer.parseInt(text);
      }
      catch (NumberFormatException e)
      {
        messageArea.setColor(Color.RED);
        messageArea.setText(Strings.get(
          encodedStrings[1]));
        return;
      }
    }

    // Hides before handing control back to the queue; onStart and onStop call show() again to
    // reveal the next card.
    hide();
    controller.setName(name);
    controller.setPriority(priority);
    controller.getRunner().execute(0);
  }



  /**
   * Single-label card that handle displays before it runs the first step.
   */
  private JPanel buildMessagePanel()
  {
    JPanel panel = new JPanel();
    panel.setFont(new Font(encodedStrings[5], Font.BOLD, 12));

    JLabel msgLabel = new JLabel(
      Strings.get(encodedStrings[9]));
    panel.add(msgLabel);
    return panel;
  }


  /**
   * Builds the selection card: a single-selection table, a listener that enables the select button
   * only when a row is chosen, a mouse listener on the table, and select and close buttons. The
   * select button starts disabled until the selection listener sees a selection.
   */
  private JPanel buildListPanel()
  {



    JPanel panel = new JPanel();
    panel.setLayout(new BoxLayout(panel, BoxLayout.PAGE_AXIS));


    JButton selectButton = new JButton(
      Strings.get(encodedStrings[13]));
    selectButton.setEnabled(false);

    JPanel headPanel = new JPanel();
    JLabel caption = new JLabel(listLabelText);
    caption.setFont(new Font(encodedStrings[5], Font.BOLD, 12));
    headPanel.add(caption);
    panel.add(headPanel);


    table = new JTable();
    table.setPreferredScrollableViewportSize(
      new Dimension(250, 80));
    table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

    ListSelectionModel selectionModel = table.getSelectionModel();
    selectionModel.addListSelectionListener(
      new SelectionButtonListener(this, selectButton));
    table.addMouseListener(
      new SelectionClickListener(this, selectionModel));

    JScrollPane scroller = new JScrollPane(table);
    panel.add(scroller);

    JPanel buttonPanel = new JPanel();
    selectButton.addActionListener(
      new SelectItemListener(this, selectionModel));
    JButton closeButton = new JButton(
      Strings.get(encodedStrings[12]));
    closeButton.addActionListener(new CloseListener(this));
    buttonPanel.add(selectButton);
    buttonPanel.add(closeButton);
    panel.add(buttonPanel);
    return panel;
  }




  /**
   * The table model receives the entry whenever debug mode is on, and otherwise only if it is
   * selectable. The dialog then shows the message card and runs step 0, using the entry's value as
   * the name, priority -1, and the combo preset to that value.
   */
  public void handle(Entry item)
  {
    // the table only gets the entry when it can be selected
    Entry selectable = null;
    if (SelectableTable.debugMode || item.isSelectable())
    {
      selectable = item;
    }
    SelectableTable model = new SelectableTable(
      MainFrame.getInstance(), true, selectable);
    controller = new TaskQueue(item, this, model, this);

    controller.setListener(this);
    cardLayout.show(cardPanel, encodedStrings[7]);
    refreshLayout();
    show();
    controller.setName(item.getValue());
    controller.setPriority(-1);
    inputForm.getComboBox().setSelectedItem(item.getValue());
    controller.getRunner().execute(0);
  }



  /**
   * show() reopens the dialog in case submit or a row selection hid it before the queue called
   * back.
   */
  public void onStart()
  {
    cardLayout.show(cardPanel, encodedStrings[8]);
    refreshLayout();
    show();

  }

  /**
   * Installs a fresh model built from the queue's rows under a single column, then switches to the
   * list card.
   */
  public void onStop()
  {
    String[] columnNames = new String[]
    {Strings.get(encodedStrings[3])};
    Object[][] data = controller.toTable();
    table.setModel(new TwoDimTableModel(columnNames, data));
    cardLayout.show(cardPanel, encodedStrings[2]);
    refreshLayout();
    show();
  }

  /**
   * Shared by the cancel and close buttons and by reportError; the main frame is redisplayed
   * before this dialog is disposed.
   */
  void closeForm()
  {
    client.display();
    dispose();

  }

  TaskQueue getController()
  {
    return controller;
  }

  static TaskQueue getController(ChooserDialog dialog)
  {
    return dialog.controller;
  }

  /**
   * Delegates to resolve, so validation prompts use the same OK/Cancel code mapping.
   */
  public int validate(String message)
  {
    return resolve(message);
  }

  /**
   * error_id is passed on as the showMessage type; id 0 closes the dialog without any popup.
   */
  public void reportError(String message, int error_id)
  {
    showMessage(message, error_id);
    closeForm();
  }

  /**
   * Maps the answer to the queue's codes: OK gives 2, Cancel gives 0, and closing the prompt
   * (CLOSED_OPTION) falls to the default and gives 1.
   */
  public int resolve(String message)
  {
    int option = JOptionPane.showConfirmDialog(
      this, message, confirmTitle, JOptionPane.OK_CANCEL_OPTION);

    switch (option)
    {
      case JOptionPane.OK_OPTION:
        return 2;
      case JOptionPane.CANCEL_OPTION:
        return 0;
      default:
        return 1;
    }
  }

  /**
   * Type 0 shows nothing, 1 an error, 3 a warning, and 2 or any other value an information dialog,
   * all under the error title.
   */
  public void showMessage(String message, int type)
  {
    switch (type)
    {
      case 0:
        return;

      case 1:
        JOptionPane.showMessageDialog(
          this, message, errorTitle, JOptionPane.ERROR_MESSAGE);
        return;

      case 2:
        JOptionPane.showMessageDialog(
          this, message, errorTitle, JOptionPane.INFORMATION_MESSAGE);
        return;

      case 3:
        JOptionPane.showMessageDialog(
          this, message, errorTitle, JOptionPane.WARNING_MESSAGE);
        return;

      default:
        JOptionPane.showMessageDialog(
          this, message, errorTitle, JOptionPane.INFORMATION_MESSAGE);
        return;
    }
  }

  /**
   * Status text goes to the main frame's status panel instead of a popup.
   */
  public void report(String msg)
  {
    MainFrame.getStatusPanel().report(msg);
  }



  /**
   * Entries are used by index as card names, border-layout constraints, the font name and Strings
   * lookup keys, so reordering them changes which panel or text each use gets.
   */
  private static String[] encodedStrings = new String[]
  {
    unmask(toMaskedChars("")),
    unmask(toMaskedChars("")),
    unmask(toMaskedChars("")),
    unmask(toMaskedChars("")),
    unmask(toMaskedChars("")),
    unmask(toMaskedChars("")),
    unmask(toMaskedChars("")),
    unmask(toMaskedChars("")),
    unmask(toMaskedChars("")),
    unmask(toMaskedChars("")),
    unmask(toMaskedChars("")),
    unmask(toMaskedChars("")),
    unmask(toMaskedChars("")),
    unmask(toMaskedChars("")),
  };

  /**
   * XORs each char in place with one of five constants chosen by its index modulo 5, then interns
   * the result; the array passed in is overwritten.
   */
  private static String unmask(char[] data)
  {
    for (int i = 0; i < data.length; i++)
    {
      int value = data[i];
      switch (i%5)
      {
        case 0:
          value = value ^ 0x1D;
          break;
        case 1:
          value = value ^ 0x53;
          break;
        case 2:
          value = value ^ 0x6A;
          break;
        case 3:
          value = value ^ 0x6B;
          break;
        default:
          value = value ^ 0x7B;
          break;
      }
      data[i] = (char) value;
    }
    String result = new String(data);
    return result.intern();
  }

  /**
   * Returns arrays of any length other than 1 unchanged; a single char is first XORed with 0x7B,
   * so unmask then applies its index-0 constant on top.
   */
  private static char[] toMaskedChars(String input)
  {
    char[] data = input.toCharArray();
    if(data.length != 1)
    {
      return data;
    }
    data[0] = (char) (data[0] ^ 0x7B);

    return data;
  }

}
