package com.hp.report.table;

import java.util.ArrayList;
import java.util.List;

import javax.swing.table.AbstractTableModel;

import com.hp.report.Levels;

// The check table of a TableDialog: one row per level (its name, a check box).
// With single choice only one row can be checked at a time.
class RowModel extends AbstractTableModel
{
  private final TableDialog dialog;
  protected int[] ids = new int[0];
  protected boolean[] checked = new boolean[0];
  private boolean single;

  RowModel(TableDialog dialog)
  {
    this.dialog = dialog;
  }

  /**
   * Rows become levels first to last, inclusive, all unchecked: first 3 and last 5 give levels 3,
   * 4 and 5. A last value below first - 1 gives a negative array size.
   */
  void setLevelRange(int first, int last)
  {
    ids = new int[last - first + 1];
    for (int i = 0; i < ids.length; i++)
    {
      ids[i] = first + i;
    }
    checked = new boolean[ids.length];
    fireTableDataChanged();
  }

  /**
   * Applies from the next check onward. Rows that are already checked stay checked.
   */
  void setSingleChoice(boolean single)
  {
    this.single = single;
  }

  /**
   * Returns -1 when the level is outside the current range.
   */
  int rowOf(int level)
  {
    for (int i = 0; i < ids.length; i++)
    {
      if (ids[i] == level)
      {
        return i;
      }
    }
    return -1;
  }

  void clearSelection()
  {
    checked = new boolean[ids.length];
    fireTableDataChanged();
  }

  // the checked levels, in a new list
  List getSelected()
  {
    List selected = new ArrayList();
    for (int i = 0; i < ids.length; i++)
    {
      if (checked[i])
      {
        selected.add(Integer.valueOf(ids[i]));
      }
    }
    return selected;
  }

  public int getRowCount()
  {
    return ids.length;
  }

  public int getColumnCount()
  {
    return 2;
  }

  public String getColumnName(int col)
  {
    return "";
  }

  public Class getColumnClass(int col)
  {
    return col == 1 ? Boolean.class : String.class;
  }

  public Object getValueAt(int row, int col)
  {
    return col == 1 ? Boolean.valueOf(checked[row]) : Levels.nameOf(ids[row]);
  }

  // only the levels the results hold can be checked
  public boolean isCellEditable(int row, int col)
  {
    return col == 1 && TableDialog.getConfig(dialog).configFlags.isAvailable(ids[row]);
  }

  public void setValueAt(Object value, int row, int col)
  {
    if (col != 1)
    {
      return;
    }
    boolean on = ((Boolean) value).booleanValue();
    // With single choice, checking a row first clears every other row. Unchecking never touches
    // the other rows.
    if (on && single)
    {
      checked = new boolean[ids.length];
    }
    checked[row] = on;
    fireTableDataChanged();
  }
}
