package com.hp.report;

import java.awt.Component;
import java.awt.Point;
import java.awt.event.MouseEvent;

import javax.swing.JLabel;
import javax.swing.table.TableCellRenderer;

import com.hp.common.util.desktop.ui.table.ColumnWidthTable;

// Table that suppresses the tooltip of a cell whose text fits in its column.
// The tooltip is computed on demand for the table as a whole.
class TooltipTable extends ColumnWidthTable {

      TooltipTable(DataTablePane owner, double[] columnWidths) {
         super(columnWidths);
         this.owner = owner;
      }

      public String getToolTipText(MouseEvent e) {
         Point p = e.getPoint();

         int colIndex = columnAtPoint( p );
         int rowIndex = rowAtPoint(p);

         if ( colIndex != -1 && rowIndex != -1 ) {

            TableCellRenderer renderer = getCellRenderer(rowIndex, colIndex);
            Component component = prepareRenderer(renderer, rowIndex, colIndex);
            if (component instanceof JLabel) {
               JLabel label = (JLabel) component;

               // labels registered with the owner keep the default tooltip
               if (DataTablePane.getLabels(owner).contains(label)) {
                  return super.getToolTipText(e);
               }

               String text = label.getText();
               int length = label.getFontMetrics(label.getFont()).stringWidth(text);

               // if it will fit without clipping, don't supply a tool tip
               if (length <= getColumnModel().getColumn(colIndex).getWidth()) {
                  return null;
               }
            }
         }

         return super.getToolTipText(e);
      }

      private final DataTablePane owner;
   }
