package com.hp.ui.panels;

import com.hp.common.util.desktop.ui.table.ColumnWidthTable;

/**
 * The table of a table panel, whose columns share its width by the given weights.
 */
class ResizableTable extends ColumnWidthTable {
  /**
   * The weights go to ColumnWidthTable unchanged. One weight per column is expected.
   */
  ResizableTable(TablePanel owner, double[] weights) {
    super(weights);
    this.owner = owner;
  }

  final TablePanel owner;
}
