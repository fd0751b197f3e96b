/*
 * On a double click, finds the table cell under the pointer and opens an information dialog with
 * that cell's value, its tooltip and the pane's extra component, titled with the pane's title.
 */
package com.hp.report;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JOptionPane;
import javax.swing.JTable;

// a double click on a cell of a report table shows the cell's value and detail
class TableMouseListener extends MouseAdapter
{
  private final DataTablePane pane;

  TableMouseListener(DataTablePane pane)
  {
    this.pane = pane;
  }

  public void mouseClicked(MouseEvent e)
  {
    // A click count other than exactly 2 falls through.
    if (e.getClickCount() != 2)
    {
      return;
    }
    JTable table = DataTablePane.getTable(pane);
    int row = table.rowAtPoint(e.getPoint());
    int col = table.columnAtPoint(e.getPoint());
    // rowAtPoint and columnAtPoint return -1 outside the cells, so empty space and cells without a
    // value show nothing.
    if (row < 0 || col < 0 || pane.getCellValue(row, col) == null)
    {
      return;
    }
    Object[] message = {pane.getCellValue(row, col), pane.getCellTooltip(row, col), pane.getExtraComponent()};
    JOptionPane.showMessageDialog(pane, message, pane.getTitle(), JOptionPane.INFORMATION_MESSAGE);
  }
}
