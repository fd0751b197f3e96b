package com.hp.common.util.desktop.ui.table;

import javax.swing.JTable;

// a table whose columns share its width by the given weights, each time its width changes
public class ColumnWidthTable extends JTable
{
  private final double[] weights;
  private int sharedWidth = -1;

  public ColumnWidthTable(double[] weights)
  {
    this.weights = weights;
  }

  public void doLayout()
  {
    // Widths are shared only when the table width changes, so a column the user resized keeps its
    // width until then.
    if (getWidth() != sharedWidth)
    {
      sharedWidth = getWidth();
      // With null weights nothing is shared; columns past the weights, or weights past the
      // columns, are left alone.
      int count = weights == null ? 0 : Math.min(weights.length, getColumnCount());
      for (int i = 0; i < count; i++)
      {
        // Each weight is a share of the width, rounded: 0.25 of 803 gives 201.
        getColumnModel().getColumn(i).setPreferredWidth((int) (sharedWidth * weights[i] + 0.5));
      }
    }
    super.doLayout();
  }

  // shares the width again and redraws, after the rows or their sizes changed
  public void refreshLayout()
  {
    // A width is never -1, so the next layout shares the width again.
    sharedWidth = -1;
    revalidate();
    repaint();
  }
}
