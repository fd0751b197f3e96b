package com.hp.ui.dialog;

import com.hp.app.core.data.memory.Entry;
import com.hp.viewer.app.metrics.Feature;

import java.util.ArrayList;
import java.util.Collection;

import javax.swing.JFrame;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.table.DefaultTableModel;

/**
 * A table of rules, one a row, each with a check box telling whether it is chosen: a rule is chosen when the
 * task's entry names it, or when its row is selected.
 */
class SelectableTable extends JTable
{
  static boolean debugMode;
  static boolean toggled;

  private final Entry entry;
  private final Selection selection = new Selection();

  SelectableTable(JFrame owner, boolean multiple, Entry entry)
  {
    // One column, holding each row's rule; the table starts with no rows.
    super(new DefaultTableModel(0, 1));
    this.entry = entry;
    // The flag decides whether several rows may be chosen at once or only one.
    setSelectionMode(multiple ? ListSelectionModel.MULTIPLE_INTERVAL_SELECTION
                              : ListSelectionModel.SINGLE_SELECTION);
    getColumnModel().getColumn(0).setCellRenderer(new SelectionCellRenderer(this));
  }

  static Selection getSelectionModel(SelectableTable table)
  {
    return table.selection;
  }

  /** The rules of the selected rows. */
  static Collection getSelectedItems(SelectableTable table)
  {
    Collection items = new ArrayList();
    int[] rows = table.getSelectedRows();
    for (int i = 0; i < rows.length; i++)
    {
      // Column 0 holds the rule. Rows come in ascending view order, and nothing is selected gives
      // an empty collection.
      items.add(table.getValueAt(rows[i], 0));
    }
    return items;
  }

  /** Tells which rules the entry names; none without an entry. */
  class Selection
  {
    boolean matches(Feature rule)
    {
      // Without an entry nothing matches. The name is compared exactly and must not be null.
      return entry != null && rule.getName().equals(entry.getValue());
    }
  }
}
