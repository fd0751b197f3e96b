/*
 * Renders every cell it is installed on as a bold 12-point label. The label shows one fixed value
 * given at construction, not the cell's own value. The font family name is built at class load by
 * XOR-ing each character with a five-key cycle: index 5 uses 5 % 5 = 0, key 31.
 */
package com.hp.ui.table;

import java.awt.Component;
import java.awt.Font;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

public class LabelCellRenderer extends JLabel implements TableCellRenderer {
	private static String fontName = decodeString(decodeChars(""));

	private Object value;

	public LabelCellRenderer(Object value) {
		this.value = value;
		setFont(new Font(fontName, Font.BOLD, 12));
		setText(this.value.toString());
	}

	public Component getTableCellRendererComponent(JTable table, Object value,
			boolean isSelected, boolean hasFocus, int row, int column) {
		// The table's value argument is unused. The stored value's text is applied again, and the
		// same label instance is returned for every cell.
		setText(this.value.toString());
		return this;
	}

	private static char[] decodeChars(String str) {
		return str.toCharArray();
	}

	private static String decodeString(char[] chars) {
		char[] cArray = chars;
		int dwLength = cArray.length;
		for (int i = 0; i < dwLength; i++) {
			int key;
			switch (i % 5) {
			case 0:
				key = 31;
				break;
			case 1:
				key = 101;
				break;
			case 2:
				key = 43;
				break;
			case 3:
				key = 7;
				break;
			default:
				key = 36;
				break;
			}
			cArray[i] = (char) (cArray[i] ^ key);
		}
		return new String(cArray).intern();
	}
}
