package com.hp.report.table;

// The check table of the summary rows: the name, a check box, then the row's values.
// Row 0 of the summary data holds the column names; summary row r is index 60 + r.
class SummaryModel extends RowModel
{
  /**
   * A 1-by-1 placeholder, so the column count is 2 before any data is set.
   */
  private Object[][] data = new Object[1][1];

  SummaryModel()
  {
    // There is no dialog here, which is why isCellEditable is overridden and RowModel's config
    // check never runs.
    super(null);
  }

  void setSummaryData(Object[][] summaryData)
  {
    data = summaryData;
    // Row 0 holds the names, so n data rows give n - 1 summary rows with ids 60 and up.
    ids = new int[data.length - 1];
    for (int i = 0; i < ids.length; i++)
    {
      ids[i] = 60 + i;
    }
    checked = new boolean[ids.length];
    // The structure changes because the column count follows the data.
    fireTableStructureChanged();
  }

  public int getColumnCount()
  {
    return data[0].length + 1;
  }

  public String getColumnName(int col)
  {
    if (col == 1)
    {
      return "";
    }
    // Column 1 is the check box, so model column c > 1 reads data column c - 1 and column 0 reads
    // data column 0.
    return String.valueOf(data[0][col == 0 ? 0 : col - 1]);
  }

  public Class getColumnClass(int col)
  {
    return col == 1 ? Boolean.class : Object.class;
  }

  public Object getValueAt(int row, int col)
  {
    if (col == 1)
    {
      return Boolean.valueOf(checked[row]);
    }
    return data[row + 1][col == 0 ? 0 : col - 1];
  }

  public boolean isCellEditable(int row, int col)
  {
    // Every summary row can be checked, with no availability check.
    return col == 1;
  }
}
