/*
 * Table model for rows with an Item in column 0 and an EditableText in column 1. A write parses
 * the value's string form with that row's EditableText and stores the result on the Item, while
 * the cell keeps the EditableText object. A cell update event is fired for the given row and
 * column in every case, even when neither instance check matches.
 */
package com.hp.ui.table;

import com.hp.app.core.model.items.EditableText;
import com.hp.app.core.model.items.Item;

public class EditableItemTableModel extends TwoDimTableModel {
    /**
     * Prefix for the assertion message, decoded with the XOR key cycle 13, 18, 21, 55, 80 by index
     * modulo 5.
     */
    private static final String messagePrefix = decode("");

    /**
     * Constructor
     *
     * @param columnNames
     * @param values
     */
    public EditableItemTableModel(String[] columnNames, Object[][] values) {
        super(columnNames, values);
    }

    /**
     * Reverses the XOR encoding of a stored string.
     *
     * @param text
     * @return String
     */
    private static String decode(String text) {
        char[] chars = text.toCharArray();

        for (int i = 0; i < chars.length; i++) {
            int key;

            switch (i % 5) {
                case 0:
                    key = 13;
                    break;
                case 1:
                    key = 18;
                    break;
                case 2:
                    key = 21;
                    break;
                case 3:
                    key = 55;
                    break;
                default:
                    key = 80;
                    break;
            }

            chars[i] = (char) (chars[i] ^ key);
        }

        return new String(chars).intern();
    }

    /**
     * Set the value
     *
     * @param value
     * @param row
     * @param col
     */
    @Override
    public void setValueAt(Object value, int row, int col) {
        Object rowKey = data[row][0];

        if (rowKey instanceof Item) {
            Item key = (Item) rowKey;

            // This check runs only when assertions are enabled; otherwise the value is written
            // whether or not the Item is editable.
            assert key.isEditable() : messagePrefix + key.getName() + " " + value;

            if (data[row][1] instanceof EditableText) {
                EditableText et = (EditableText) data[row][1];
                
                key.setValue(et.parse(value.toString()));

                data[row][1] = et;    
            }
        }

        this.fireTableCellUpdated(row, col);
    }
}
