/*
 * Table model whose column 0 holds Boolean check marks. Writing one also sets selected and enabled
 * on a Refreshable found in column 1 of the same row.
 */
package com.hp.ui.table;

import com.hp.core.model.Refreshable;

public class CheckTableModel extends TwoDimTableModel {

    /**
     * Constructor
     *
     * @param columnNames
     * @param values
     */
    public CheckTableModel(String[] columnNames, Object[][] values) {
        super(columnNames, values);
    }

    @Override
    public void setValueAt(Object value, int row, int col) {
        // Writes to other columns are dropped without an update event, so only the check column
        // can change through this model.
        if (col == 0) {
            Boolean checked = (Boolean) value;

            Object val = data[row][1];
            
            if (val instanceof Refreshable) {
                Refreshable item = (Refreshable) val;
                item.setSelected(checked.booleanValue());
                item.setEnabled(checked.booleanValue());
            } 

            data[row][col] = checked;

            this.fireTableCellUpdated(row, col);
        }
    }
}
