/*
 * The dialog holds two StoreTables, one per store, both read once from the DataStore when built.
 * The JTable shows one of their models at a time, and the secondary check box swaps between them.
 * The static methods let the listener classes in this package read and change the dialog's state:
 * the selected name, the cancelled flag, the shown entries as store text, and the Save button. Any
 * change reported through TableChangeListener can enable Save through updateState, and reloading a
 * store disables it again.
 */
package com.hp.ui.dialog;

import java.awt.BorderLayout;
import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.table.TableModel;

import com.hp.app.core.util.DataStore;
import com.hp.app.core.util.Strings;

/**
 * The editor of a list of named entries, each a name, a description and a check. The list is kept under the
 * editor's key in the primary store, or in the secondary one while its option is set: Save keeps it, Reset
 * empties the store, Cancel drops the changes, Hide leaves them; a double click edits an entry and the toggle
 * button checks or clears every entry.
 */
public class MainPanel extends JDialog
{
  private final String key;
  private final boolean editable;
  private final String[] columnNames;
  private final StoreTable primaryTable;
  private final StoreTable secondaryTable;
  private final JTable dataTable;
  private final JCheckBox secondaryOption;
  private JButton saveButton;
  private String selectedName;
  private boolean cancelled;

  public MainPanel(JFrame owner, String title, String key, boolean editable)
  {
    // Modal: showing the dialog blocks the caller until it is hidden, after which isCancelled can
    // be read.
    super(owner, title, true);
    this.key = key;
    this.editable = editable;
    // The column names must be set before the StoreTables, because their reload uses them.
    columnNames = new String[]
      {Strings.get("name"), Strings.get("description"), Strings.get("selected")};
    // Both stores are loaded here; switching the option only swaps the model, so unsaved edits in
    // the other store stay until revertChanges.
    primaryTable = new StoreTable(editable, false);
    secondaryTable = new StoreTable(editable, true);
    dataTable = new JTable(primaryTable.getModel());
    dataTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    dataTable.addMouseListener(new RowDoubleClickListener(this, dataTable.getSelectionModel()));
    secondaryOption = new JCheckBox(Strings.get("secondary"));
    secondaryOption.addActionListener(e -> refreshTables(this));

    JPanel buttons = new JPanel();
    saveButton = new JButton(Strings.get("save"));
    // Save stays disabled until updateState enables it after a change.
    saveButton.setEnabled(false);
    saveButton.addActionListener(new SaveActionListener(this));
    JButton toggleButton = new JButton();
    toggleButton.setToolTipText(Strings.get("selectAll"));
    toggleButton.addActionListener(new ToggleButtonListener(this, toggleButton));
    JButton resetButton = new JButton(Strings.get("reset"));
    resetButton.addActionListener(new StoreResetListener(this));
    JButton cancelButton = new JButton(Strings.get("cancel"));
    cancelButton.addActionListener(new CancelActionListener(this));
    JButton hideButton = new JButton(Strings.get("hide"));
    hideButton.addActionListener(new HideActionListener(this));
    buttons.add(secondaryOption);
    buttons.add(toggleButton);
    buttons.add(saveButton);
    buttons.add(resetButton);
    buttons.add(cancelButton);
    buttons.add(hideButton);

    getContentPane().add(new JScrollPane(dataTable), BorderLayout.CENTER);
    getContentPane().add(buttons, BorderLayout.SOUTH);
    pack();
  }

  public boolean isCancelled()
  {
    return cancelled;
  }

  /** The rows of the given store, from its lines "name TAB description TAB check". */
  private Object[][] readRows(boolean fromSecondary)
  {
    Object stored = fromSecondary ? DataStore.loadSecondary(key) : DataStore.loadValue(key);
    if (stored == null)
    {
      // A store with no value gives an empty table.
      return new Object[0][];
    }
    String[] lines = ((String) stored).split("\n");
    Object[][] rows = new Object[lines.length][];
    for (int i = 0; i < lines.length; i++)
    {
      // The limit -1 keeps trailing empty fields, so "a\t\ttrue" gives "a", "" and "true";
      // Boolean.valueOf yields true only for "true" in any case, and false for anything else.
      String[] fields = lines[i].split("\t", -1);
      rows[i] = new Object[] {fields[0], fields[1], Boolean.valueOf(fields[2])};
    }
    return rows;
  }

  static void revertChanges(MainPanel panel)
  {
    // Both stores are read again, dropping all unsaved changes; each reload also disables Save.
    panel.primaryTable.reload();
    panel.secondaryTable.reload();
  }

  static void refreshTables(MainPanel panel)
  {
    panel.dataTable.setModel(panel.secondaryOption.isSelected()
      ? panel.secondaryTable.getModel() : panel.primaryTable.getModel());
  }

  static void setCancelled(MainPanel panel, boolean cancelled)
  {
    panel.cancelled = cancelled;
  }

  static void setSelectedName(MainPanel panel, String name)
  {
    panel.selectedName = name;
  }

  static JTable getDataTable(MainPanel panel)
  {
    return panel.dataTable;
  }

  static JDialog getParentFrame(MainPanel panel)
  {
    // Returns the dialog itself, typed as a JDialog.
    return panel;
  }

  static boolean isEditable(MainPanel panel)
  {
    return panel.editable;
  }

  /** Gives the selected entry the new name, description and check. */
  static void updateEntry(MainPanel panel, String name, String description, boolean checked)
  {
    TableModel model = panel.dataTable.getModel();
    for (int row = 0; row < model.getRowCount(); row++)
    {
      // Rows are matched by name against the selected name, and only the first match is changed;
      // selectedName then takes the new name, so a later edit still finds the renamed row.
      if (model.getValueAt(row, 0).equals(panel.selectedName))
      {
        model.setValueAt(name, row, 0);
        model.setValueAt(description, row, 1);
        model.setValueAt(Boolean.valueOf(checked), row, 2);
        panel.selectedName = name;
        return;
      }
    }
  }

  static AbstractButton getSecondaryOption(MainPanel panel)
  {
    return panel.secondaryOption;
  }

  static String getStoreKey(MainPanel panel)
  {
    return panel.key;
  }

  /** The shown entries, one a line: name, description and check, parted by tabs. */
  static String getStoreData(MainPanel panel)
  {
    TableModel model = panel.dataTable.getModel();
    StringBuffer data = new StringBuffer();
    for (int row = 0; row < model.getRowCount(); row++)
    {
      // Newlines go only between rows, giving the same line format that readRows splits; the check
      // is written as "true" or "false".
      if (row > 0)
      {
        data.append('\n');
      }
      data.append(model.getValueAt(row, 0)).append('\t')
        .append(model.getValueAt(row, 1)).append('\t')
        .append(model.getValueAt(row, 2));
    }
    return data.toString();
  }

  static AbstractTablePanel getPrimaryTable(MainPanel panel)
  {
    return panel.primaryTable;
  }

  static AbstractTablePanel getSecondaryTable(MainPanel panel)
  {
    return panel.secondaryTable;
  }

  /** A change of the entries may be saved. */
  static void updateState(MainPanel panel)
  {
    // An editor that is not editable never enables Save.
    panel.saveButton.setEnabled(panel.editable);
  }

  /** The entries of one store. */
  private class StoreTable extends AbstractTablePanel
  {
    private final boolean secondary;

    StoreTable(boolean editable, boolean secondary)
    {
      super(editable);
      this.secondary = secondary;
      reload();
    }

    public void reload()
    {
      initModel(columnNames, readRows(secondary));
      // Each reload builds a new model, so the change listener has to be added to it again.
      model.addTableModelListener(new TableChangeListener(MainPanel.this));
      // saveButton is still null while the constructor builds the StoreTables, because the button
      // is created after them.
      if (saveButton != null)
      {
        saveButton.setEnabled(false);
      }
    }
  }
}
