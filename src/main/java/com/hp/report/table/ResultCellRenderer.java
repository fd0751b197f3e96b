/*
 * Each value is turned into text by type before the default renderer draws it. Unselected rows
 * then get a background from the panel's row index map, so the rows of alternate times alternate
 * in shade.
 */
package com.hp.report.table;

import java.awt.Component;
import java.text.NumberFormat;
import java.util.Date;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

import com.hp.common.core.Locale2;

// Shows the cells of a result table formatted: times, percents and counts. In the per-time view the rows
// of every second time are shaded.
class ResultCellRenderer extends DefaultTableCellRenderer
{
  private final ResultTablePanel panel;

  ResultCellRenderer(ResultTablePanel panel)
  {
    this.panel = panel;
  }

  public Component getTableCellRendererComponent(JTable table, Object value, boolean selected, boolean focus,
      int row, int col)
  {
    super.getTableCellRendererComponent(table, format(value), selected, focus, row, col);
    // Selected rows keep the selection colour that the default renderer set.
    if (!selected)
    {
      setBackground(isShaded(table, row) ? ResultTablePanel.getHighlightColor(panel) : table.getBackground());
    }
    return this;
  }

  private String format(Object value)
  {
    if (value instanceof Float || value instanceof Date)
    {
      return panel.formatValue(value);
    }
    if (value instanceof Double)
    {
      // The percent format multiplies by 100, so 0.25 shows as 25% in an English locale.
      return NumberFormat.getPercentInstance(Locale2.getLocale()).format(value);
    }
    if (value instanceof Long)
    {
      return NumberFormat.getIntegerInstance(Locale2.getLocale()).format(value);
    }
    return value == null ? "" : value.toString();
  }

  private boolean isShaded(JTable table, int row)
  {
    // In the aggregated view no row is shaded.
    if (ResultTablePanel.isAggregatedRows(panel))
    {
      return false;
    }
    // The time in column 0 is formatted the same way as any other cell before the lookup; an index
    // of 1 or 3 shades the row, while 0, 2 or a time missing from the map does not.
    Object index = ResultTablePanel.getRowIndexMap(panel).get(format(table.getValueAt(row, 0)));
    return index != null && ((Integer) index).intValue() % 2 == 1;
  }
}
