/*
 * Shows a grid of rows under named columns in a lowered-bevel scroll pane with cell, row and
 * column selection switched off, and sizes the pane's height to fit the rows. Callers set rows,
 * column names and widths, then call build, which creates the table and gives each column a header
 * renderer and a cell renderer that both receive this pane. Subclasses fill in the cell, tooltip,
 * title and summary hooks. Same-package classes reach the table and the shared set of rendered
 * labels through the static getTable and getLabels accessors.
 */
package com.hp.report;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Insets;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import java.util.logging.Logger;

import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.border.BevelBorder;
import javax.swing.table.TableColumn;

import com.hp.common.core.Locale2;
import com.hp.b.a.support.Node;

public class DataTablePane extends JScrollPane {

   public void setRows(Object[][] newRows) {
      this.rows = newRows;
   }

   public void setColumnNames(Object[] names) {
      // Null names become empty strings; every other entry is cast to String, so a name of any
      // other type throws ClassCastException.
      columnNames = new String[names.length];
      for (int i = 0; i < names.length; i++) {
         if (names[i] == null) {
            columnNames[i] = "";
         } else {
            columnNames[i] = (String) names[i];
         }
      }
   }

   public void setColumnWidths(double[] widths) {
      columnWidths = widths;
   }

   public void setTableName(String name) {
      // The table is created only in build, so this must be called after build; before that the
      // table field is null.
      table.setName(name);
   }

   public void build() {

      // Each call creates a new table and replaces the viewport view. columnNames must be set
      // first because the renderer loop reads its length, while rows falls back to an empty array.
      table = new TooltipTable(this, columnWidths);
      table.setModel(new com.hp.ui.table.TwoDimTableModel(columnNames, rows));
      table.setCellSelectionEnabled(false);
      table.setRowSelectionAllowed(false);
      table.setColumnSelectionAllowed(false);
      table.setIntercellSpacing(new Dimension(0, 0));

      for (int i = 0; i< columnNames.length; i++) {
         TableColumn column = table.getColumnModel().getColumn(i);
         column.setHeaderRenderer(new HeaderCellRenderer(this, null));
         column.setCellRenderer(new LabelCellRenderer(this, null));
      }

      table.setShowGrid(false);

      this.setViewportView(table);
      this.setBorder(new BevelBorder(BevelBorder.LOWERED));

      table.addMouseListener(new TableMouseListener(this));
   }

   // subclasses supply the cell values and tooltips
   public String getCellValue(int row, int col) {
      return null;
   }

   public String getCellTooltip(int row, int col) {
      return null;
   }

   public Component getExtraComponent() {
      return null;
   }

   public String getTitle() {
      return "";
   }

   public Node getSummary() {
      return null;
   }

   public void updateSize() {
      // Before build there is no table, so nothing is resized.
      if (table == null) {
         return;
      }

      int rowCount = table.getRowCount();

      Insets insets = this.getInsets();
      // One row is added to rowCount to leave room for the header. build sets the intercell
      // spacing to zero, which makes the row margin zero, so 3 rows of height 16 give 4 * 16 + 1 =
      // 65 before the insets are added.
      int height = (rowCount + 1) * (table.getRowHeight() + table.getRowMargin()) + 1;
      height += insets.bottom + insets.top;

      insets = table.getInsets();
      height += insets.bottom + insets.top;

      Dimension max = this.getMaximumSize();
      Dimension pref = this.getPreferredSize();
      // Only the height changes; the current maximum and preferred widths are kept.
      this.setMaximumSize(new Dimension(max.width, height));
      this.setPreferredSize(new Dimension(pref.width, height));
   }

   private JTable table;
   private String[] columnNames;
   private Object[][] rows = new Object[0][0];
   private double[] columnWidths;
   /**
    * TooltipTable reads this set through getLabels, and a label found in it keeps the table's
    * default tooltip instead of going through the fit check.
    */
   private Set renderedLabels = Collections.synchronizedSet(new HashSet());
   private static Logger logger = Locale2.getLogger();

   static Set getLabels(DataTablePane t) {
      return t.renderedLabels;
   }

   static JTable getTable(DataTablePane t) {
      return t.table;
   }
}
