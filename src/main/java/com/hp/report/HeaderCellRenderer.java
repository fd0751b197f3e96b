package com.hp.report;

import java.awt.Component;

import javax.swing.JTable;
import javax.swing.UIManager;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.JTableHeader;

public class HeaderCellRenderer extends DefaultTableCellRenderer
{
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

  private HeaderCellRenderer(DataTablePane paramDataTablePane) {
    this.owner = paramDataTablePane;
  }

  public HeaderCellRenderer() {
    this(null);
  }

  HeaderCellRenderer(DataTablePane paramDataTablePane, DataTablePaneAccess paramAccess) {
    this(paramDataTablePane);
  }

  @Override
  public Component getTableCellRendererComponent(JTable tabelArticole, Object obiect, boolean paramBoolean1, boolean paramBoolean2, int paramInt1, int paramInt2)
  {
    if (tabelArticole != null)
    {
      JTableHeader localJTableHeader = tabelArticole.getTableHeader();
      if (localJTableHeader != null)
      {
        setForeground(localJTableHeader.getForeground());
        setBackground(localJTableHeader.getBackground());
        setFont(localJTableHeader.getFont());
      }
    }

    setText(obiect == null ? "" : obiect.toString());

    setBorder(UIManager.getBorder(borderKey));
    if ((obiect != null) && (!obiect.equals("")))
    {
      setToolTipText(obiect.toString());
    }

    return this;
  }
}
