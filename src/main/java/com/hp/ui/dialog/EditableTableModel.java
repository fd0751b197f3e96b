package com.hp.ui.dialog;

import com.hp.ui.table.TwoDimTableModel;

import java.util.Vector;

/**
 * The <code>EditableTableModel</code> is a class that
 * is responsible for administering data to the model
 * for an edittable table view.
 */
public class EditableTableModel extends TwoDimTableModel
{

  private boolean editable;

  public EditableTableModel(String[] columnNames, Object[][] rows,
      boolean cellsEditable)
  {
    super(columnNames, rows);
    editable = cellsEditable;
    this.changedRows = new Vector();
  }


  /**
   * Indicates whether the cell can be edited.
   *
   * @param row the row to address.
   * @param column the column to address
   */
  public boolean isCellEditable(int row, int column)
  {
    if (!editable)
    {
      return false;
    }

    else if (data[row][column] instanceof String)
      return false;

    else
      return true;
  }

  public void setValueAt(Object value, int row, int col)
  {
    changedRows.add(new Integer(row));
    data[row][col] = value;
    fireTableCellUpdated(row, col);
  }

  public int addRow(Object[] repData)
  {
    Object[][] newData = new Object[data.length + 1][];

    java.lang.System.arraycopy(data, 0, newData, 0, data.length);
    newData[data.length] = repData;
    data = newData;

    fireTableRowsInserted(newData.length - 1, newData.length - 1);
    return newData.length - 1;

  }

}
