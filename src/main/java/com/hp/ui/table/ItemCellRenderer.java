/*
 * Renders column 1 according to the Item in column 0 of the same row, with blue text for editable
 * items and black otherwise. For an EditableText value, it compares the text width plus the
 * label's side insets with the column's current width, records on the Item whether the text fits,
 * and clears the tooltip. For a Describable value, it shows the description as a tooltip and turns
 * the text red.
 */
package com.hp.ui.table;

import java.awt.Color;
import java.awt.Component;
import java.awt.FontMetrics;
import java.awt.Insets;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

import com.hp.core.model.Describable;
import com.hp.app.core.model.items.EditableText;
import com.hp.app.core.model.items.Item;

public class ItemCellRenderer extends DefaultTableCellRenderer {

    @Override
    public Component getTableCellRendererComponent(JTable table, Object value,
                                                   boolean isSelected,
                                                   boolean hasFocus, int row,
                                                   int column) {
        // The default renderer sets text, colours and selection look first; the code below only
        // adjusts the component it returns.
        Component comp = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);

        if (column == 1) {
            Object object = table.getValueAt(row, 0);

            if (object instanceof Item) {
                Item item = ((Item) object);

                if (item.isEditable()) {
                    comp.setForeground(Color.BLUE);
                } else {
                    comp.setForeground(Color.BLACK);
                }

                if (comp instanceof JLabel) {
                    if (value instanceof EditableText) {
                        EditableText et = (EditableText) value;

                        JLabel j = (JLabel) comp;
                        FontMetrics fm = j.getFontMetrics(j.getFont());
                        Insets insets = j.getInsets();

                        // For example, text 90 pixels wide with left and right insets of 2 gives
                        // 94, which fits a column 94 or more pixels wide.
                        int width = fm.stringWidth(et.toString()) + insets.left + insets.right;
                        int max = table.getColumnModel().getColumn(column).getWidth();

                        if (width <= max) {
                            item.setTextFits(true);
                        } else {
                            item.setTextFits(false);
                        }

                        // DefaultTableCellRenderer returns the same component for every cell, so a
                        // tooltip left by another row's description has to be cleared here.
                        j.setToolTipText(null);

                        return comp;
                    }

                    if (comp instanceof JLabel) {
                        Describable desc = null;

                        if (value instanceof Describable) {
                            desc = (Describable) value;
                        } else {
                            return comp;
                        }

                        JLabel j = (JLabel) comp;
                        j.setToolTipText(desc.getDescription());
                        j.setForeground(Color.RED);
                    }
                }
            }
        }

        return comp;
    }
}
