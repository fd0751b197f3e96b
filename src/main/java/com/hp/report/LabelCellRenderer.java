package com.hp.report;

import java.awt.Component;
import java.awt.Font;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

final class LabelCellRenderer extends DefaultTableCellRenderer
{
  private Font boldFont;

  final DataTablePane owner;

  private LabelCellRenderer(DataTablePane paramDataTablePane) {
    this.owner = paramDataTablePane;
  }

  LabelCellRenderer(DataTablePane paramDataTablePane, DataTablePaneAccess paramAccess) {
    this(paramDataTablePane);
  }

  @Override
  public Component getTableCellRendererComponent(JTable paramJTable, Object paramObject, boolean paramBoolean1, boolean paramBoolean2, int paramInt1, int paramInt2)
  {
    JLabel localJLabel = new JLabel();

    if (paramObject == null)
    {
      return localJLabel;
    }

    if ((paramObject instanceof TagItem))
    {
      TagItem localTagItem = (TagItem)paramObject;
      localJLabel.setText(localTagItem.toString());
      if (localTagItem.getColor() != null) {
        localJLabel.setForeground(localTagItem.getColor());
      }
      if (localTagItem.isBold())
      {
        if (this.boldFont == null)
        {
          Font localFont = getFont();
          this.boldFont = new Font(localFont.getName(), 1, localFont.getSize());
        }
        localJLabel.setFont(this.boldFont);
      }
      String str1 = localTagItem.getToolTip();
      if ((str1 == null) || (str1.equals("")))
      {
        return localJLabel;
      }

      localJLabel.setToolTipText(str1);

      DataTablePane.getLabels(this.owner).add(localJLabel);

      return localJLabel;
    }
    Object localObject = paramObject;
    localJLabel.setText((String)localObject);
    if (!"".equals(localObject))
    {
      localJLabel.setToolTipText((String)localObject);
    }

    return localJLabel;
  }
}
