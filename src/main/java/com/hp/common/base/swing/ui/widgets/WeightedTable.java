package com.hp.common.base.swing.ui.widgets;

import javax.swing.table.TableModel;

import com.hp.common.util.desktop.ui.table.ColumnWidthTable;

// a table over the given model whose columns share its width by the given weights
public class WeightedTable extends ColumnWidthTable
{
  public WeightedTable(TableModel model, double[] weights)
  {
    // The weights reach the table before the model, so the columns built from the model get their
    // shares.
    super(weights);
    setModel(model);
  }
}
