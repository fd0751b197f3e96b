/*
 * Renders table header cells so they take the colors and font of the table's own header. It shows
 * the value's text, sets a border looked up in UIManager under borderKey, and gives non-empty
 * values a tooltip.
 */
package com.hp.report;

import java.awt.Component;

import javax.swing.JTable;
import javax.swing.UIManager;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.JTableHeader;

public class HeaderCellRenderer extends DefaultTableCellRenderer
{
  /**
   * Only the two-argument constructor sets this field; the public constructor leaves it null, and
   * rendering never reads it.
   */
  final DataTablePane owner;
  private static String borderKey;

  static
  {
    // Strings are stored XOR-masked and unmasked on class load.
    int[] key = {14, 23, 110, 108, 15};
    char[] chars = "".toCharArray();
    for (int i = 0; i < chars.length; i++)
    {
      chars[i] = (char) (chars[i] ^ key[i % key.length]);
    }
    borderKey = new String(chars).intern();
  }

  private HeaderCellRenderer(DataTablePane pane) {
    this.owner = pane;
  }

  public HeaderCellRenderer() {
    this(null);
  }

  /**
   * The access argument is ignored; it only picks this overload.
   */
  HeaderCellRenderer(DataTablePane pane, DataTablePaneAccess access) {
    this(pane);
  }

  @Override
  public Component getTableCellRendererComponent(JTable table, Object value, boolean selected, boolean focused, int row, int column)
  {
    // Styling is copied again on each call; with a null table or header, the previous colors and
    // font stay.
    if (table != null)
    {
      JTableHeader header = table.getTableHeader();
      if (header != null)
      {
        setForeground(header.getForeground());
        setBackground(header.getBackground());
        setFont(header.getFont());
      }
    }

    setText(value == null ? "" : value.toString());

    // UIManager.getBorder returns null for a key it does not hold, which leaves the cell without a
    // border.
    setBorder(UIManager.getBorder(borderKey));
    if ((value != null) && (!value.equals("")))
    {
      setToolTipText(value.toString());
    }

    return this;
  }
}
