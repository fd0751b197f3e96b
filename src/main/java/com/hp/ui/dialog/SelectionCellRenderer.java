/*
 * Table cell renderer that draws each FilterBase cell as a centred, disabled check box showing
 * whether the item is selected in its SelectableTable. One instance is reused for every cell, so
 * each call sets the colours and checked state again before returning itself.
 */
package com.hp.ui.dialog;

import java.awt.Component;

import javax.swing.JCheckBox;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

import com.hp.b.a.f.rules.FilterBase;

final class SelectionCellRenderer extends JCheckBox implements TableCellRenderer {
    
    final SelectableTable owner;
    
    public SelectionCellRenderer(SelectableTable owner) {
        this.owner = owner;
        setHorizontalAlignment(CENTER);
        // Disabled, so the box draws in the inactive look and serves only as an indicator.
        setEnabled(false);
    }
    
    public Component getTableCellRendererComponent(
        JTable table,
        Object value,
        boolean isSelected,
        boolean hasFocus,
        int row,
        int column
    ) {
        boolean toggled = SelectableTable.toggled;
        if (isSelected) {
            setForeground(table.getSelectionForeground());
            setBackground(table.getSelectionBackground());
            if (toggled) {
                setForeground(table.getForeground());
                setBackground(table.getBackground());
            }
        } else {
            setForeground(table.getForeground());
            setBackground(table.getBackground());
        }
        // Every value in this column must be a FilterBase, or this cast throws ClassCastException.
        FilterBase item = (FilterBase) value;
        boolean selected = SelectableTable.getSelectionModel(owner).matches(item);
        // An item counts as checked when the selection model matches it or, failing that, when it
        // is in the table's selected-items collection.
        if (!toggled && !selected) {
            selected = SelectableTable.getSelectedItems(owner).contains(item);
        }
        setSelected(selected);
        return this;
    }
    
}
