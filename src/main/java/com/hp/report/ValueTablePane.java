package com.hp.report;

import java.awt.Component;

import com.hp.b.a.support.Node;

// table backed by the second data set of the owning panel
class ValueTablePane extends DataTablePane {

   ValueTablePane(ExportablePanel panel) {
      super();
      this.parent = panel;
   }

   // columns up to 1 read the first column pair, the others the second pair
   public String getCellValue(int row, int col) {
      if (col <= 1) {
         return ExportablePanel.getSecondData(parent)[row + 1][0].toString();
      } else {
         return ExportablePanel.getSecondData(parent)[row + 1][2].toString();
      }
   }

   public String getCellTooltip(int row, int col) {
      if (col <= 1) {
         return ExportablePanel.getSecondData(parent)[row + 1][1].toString();
      } else {
         return ExportablePanel.getSecondData(parent)[row + 1][3].toString();
      }
   }

   public Component getExtraComponent() {
      return parent.getExtraComponent();
   }

   public String getTitle() {
      return parent.getTitle();
   }

   public Node getSummary() {
      return parent.getSummary();
   }

   private final ExportablePanel parent;
}
