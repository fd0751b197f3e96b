/*
 * Renders table cells as new JLabels built on each call, not as the renderer itself. TagItem
 * values get their text, an optional color, bold type and a tooltip. Labels with a tooltip are
 * added to the owner pane's label list. Any other non-null value is shown as a String.
 */
package com.hp.report;

import java.awt.Component;
import java.awt.Font;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

final class LabelCellRenderer extends DefaultTableCellRenderer
{
  /**
   * Bold copy of the renderer's own font, made on the first bold item and reused after that.
   */
  private Font boldFont;

  final DataTablePane owner;

  private LabelCellRenderer(DataTablePane pane) {
    this.owner = pane;
  }

  LabelCellRenderer(DataTablePane pane, DataTablePaneAccess access) {
    this(pane);
  }

  @Override
  public Component getTableCellRendererComponent(JTable table, Object value, boolean selected, boolean focused, int row, int column)
  {
    JLabel label = new JLabel();

    if (value == null)
    {
      return label;
    }

    if ((value instanceof TagItem))
    {
      TagItem item = (TagItem)value;
      label.setText(item.toString());
      if (item.getColor() != null) {
        label.setForeground(item.getColor());
      }
      if (item.isBold())
      {
        if (this.boldFont == null)
        {
          Font font = getFont();
          this.boldFont = new Font(font.getName(), Font.BOLD, font.getSize());
        }
        label.setFont(this.boldFont);
      }
      String toolTip = item.getToolTip();
      if ((toolTip == null) || (toolTip.equals("")))
      {
        return label;
      }

      label.setToolTipText(toolTip);

      // Only labels that got a tooltip are registered, and each call that reaches this line adds a
      // new label object.
      DataTablePane.getLabels(this.owner).add(label);

      return label;
    }
    // Values that are not TagItems must be Strings; any other type throws ClassCastException.
    label.setText((String)value);
    if (!"".equals(value))
    {
      label.setToolTipText((String)value);
    }

    return label;
  }
}
