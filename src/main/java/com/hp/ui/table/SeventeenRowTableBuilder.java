/*
 * Fills a given JTable with a 17-row, two-column table and then lets callers replace second-column
 * cells by row. Each first-column cell gets Strings.get of one entry of the static strings array,
 * and each second-column cell gets the same Strings.get result. That array is decoded at class
 * load through decodeChars and then decodeString. The constructor reads the shared Flags.counter
 * and, when Strings.flag is set, stores that value plus one. This changes what later
 * FieldTableBuilder, SeventeenRowTableBuilder and ListTableCellRenderer calls read, for example
 * moving them from 0 to their nonzero-counter paths.
 */
package com.hp.ui.table;

import com.hp.app.core.util.Strings;

import javax.swing.JTable;

public class SeventeenRowTableBuilder {
	private static String[] strings = new String[] {decodeString(
			decodeChars("")), decodeString(decodeChars("")),
			decodeString(decodeChars("")), decodeString(decodeChars("")),
			decodeString(decodeChars("")), decodeString(decodeChars("")),
			decodeString(decodeChars("")), decodeString(decodeChars("")),
			decodeString(decodeChars("")), decodeString(decodeChars("")),
			decodeString(decodeChars("")), decodeString(decodeChars("")),
			decodeString(decodeChars("")), decodeString(decodeChars("")),
			decodeString(decodeChars("")), decodeString(decodeChars("")),
			decodeString(decodeChars("")), decodeString(decodeChars(""))};

	private JTable table;

	private TwoDimTableModel model;

	private Object[][] rows;

	private static final String[] headers = { Strings.get(decodeString(decodeChars(""))),
			Strings.get(decodeString(decodeChars("")))};

	public SeventeenRowTableBuilder(JTable table) {
		int flags = Flags.counter;
		rows = new Object[17][2];
		this.table = table;
		
		// Rows map to fixed indexes of strings, for example row 0 to index 15 and row 2 to index
		// 0. Index 6 is kept for the second column.
		rows[0][0] = Strings.get(strings[15]);
		rows[1][0] = Strings.get(strings[13]);
		rows[2][0] = Strings.get(strings[0]);
		rows[3][0] = Strings.get(strings[9]);
		rows[4][0] = Strings.get(strings[4]);
		rows[5][0] = Strings.get(strings[7]);
		rows[6][0] = Strings.get(strings[10]);
		rows[7][0] = Strings.get(strings[16]);
		rows[8][0] = Strings.get(strings[14]);
		rows[9][0] = Strings.get(strings[8]);
		rows[10][0] = Strings.get(strings[12]);
		rows[11][0] = Strings.get(strings[1]);
		rows[12][0] = Strings.get(strings[3]);
		rows[13][0] = Strings.get(strings[17]);
		rows[14][0] = Strings.get(strings[2]);
		rows[15][0] = Strings.get(strings[5]);
		rows[16][0] = Strings.get(strings[11]);
	
		for (int i = 0; i < 17; i++) {
			rows[i][1] = Strings.get(strings[6]);
			// a set counter stops after the first row
			if (flags != 0) {
				break;
			}
		}

		// The model is built and installed only when the counter is zero. Otherwise the table
		// keeps its previous model and the model field stays null.
		if (flags == 0) {
			model = new TwoDimTableModel(headers, rows);
			table.setModel(model);
		}

		// The write uses the value read at the start, so each construction advances the counter by
		// one from that value, for example from 0 to 1.
		if (Strings.flag) {
			Flags.counter = flags + 1;
		}
	}

	public void setCellValue(int row, String cellValue) {
		model.setValueAt(cellValue, row, 1);
	}

	private static char[] decodeChars(String str) {
		char[] chars = str.toCharArray();
		// Only a one-character string is XOR-ed with 55. Other strings pass through unchanged.
		if (chars.length != 1) {
			return chars;
		}

		chars[0] = (char) (chars[0] ^ 55);
		return chars;
	}

	private static String decodeString(char[] chars) {
		char[] cArray = chars;
		int dwLength = cArray.length;
		for (int i = 0; i < dwLength; i++) {
			int key;
			// Five keys repeat by index: index 6 gives 6 % 5 = 1 and uses key 30.
			switch (i % 5) {
			case 0:
				key = 53;
				break;
			case 1:
				key = 30;
				break;
			case 2:
				key = 88;
				break;
			case 3:
				key = 90;
				break;
			default:
				key = 55;
				break;
			}
			cArray[i] = (char) (cArray[i] ^ key);
		}
		return new String(cArray).intern();
	}
}
