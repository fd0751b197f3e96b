package com.hp.index.merge;

import com.hp.opcode.CodeSet;
import com.hp.jmeter.util.StringTable;
import java.text.NumberFormat;
import java.util.Enumeration;

public final class CombinedTable extends LabelledTable {

	private LabelledTable left;
	private LabelledTable right;
	private double scale;
	private static String strings[];

	public CombinedTable(LabelledTable left, LabelledTable right) {
		super(left.getFlags() | right.getFlags());
		this.left = left;
		this.right = right;
		this.scale = 1.0;
		build();
	}

	private void build() {
		StringTable table = new StringTable(1999);
		int leftWidth = this.left.getWidth();
		int rightWidth = this.right.getWidth();
		String separator;
		int sepWidth;

		/*
		 * The "separator" follows the left column and shows the
		 * scale factor when it is not 1; it is empty otherwise.
		 */
		if (this.scale == 1.0) {
			separator = "";
			sepWidth = 0;
		}
		else {
			NumberFormat format = NumberFormat.getInstance();
			format.setMinimumFractionDigits(1);
			format.setMaximumFractionDigits(4);
			separator = strings[1] + format.format(this.scale);
			sepWidth = separator.length();
		}

		/*
		 * Load the left table into the hash table with labels
		 * and print formatted values with the left column width.
		 */
		for (int i = 0, rows = this.left.size(); i < rows; i++) {
			String label = this.left.labelAt(i);
			long value = this.left.valueAt(i);
			StringBuffer buffer = new StringBuffer(leftWidth + sepWidth);
			if (left.isNumeric()) {
				left.writeLabel(buffer, i, leftWidth);
			}
			else {
				buffer.append(padLeft(leftWidth, this.left.formatValue(value)));
			}
			if (sepWidth > 0) {
				value = (long) (value * this.scale + 0.5);
				buffer.append(separator);
			}
			String text = buffer.toString();
			table.put(label, new Cell(this.left.getKeyAt(i), value, text));
		}

		/*
		 * Merge the right table into the rows of the left table,
		 * subtracting each right value from the row's weight and
		 * appending the right column to the row's text.
		 */
		for (int i = 0, rows = this.right.size(); i < rows; i++) {
			String label = this.right.labelAt(i);
			long value = this.right.valueAt(i);
			StringBuffer buffer = new StringBuffer(
				leftWidth + sepWidth + rightWidth + 3
			);
			Cell cell = (Cell) table.get(label);
			if (cell == null) {
				cell = new Cell(this.right.getKeyAt(i), 0); // 0 didn't exist on the left
				table.put(label, cell);
				for (int j = 0; j < leftWidth + sepWidth; j++)
					buffer.append(' ');
			}
			else {
				buffer.append(cell.text);
			}
			cell.weight -= value;
			buffer.append(strings[0]);
			right.writeLabel(buffer, i, rightWidth);
			cell.text = buffer.toString();
		}

		/*
		 * Create the columnized merged table by enumerating
		 * all the elements in the hash table.
		 */
		Sorter sorter = new Sorter();
		Enumeration enumeration = table.elements();
		Cell[] rows = new Cell[table.size()];
		for (int i = 0; enumeration.hasMoreElements(); i++) {
			Cell cell = (Cell) enumeration.nextElement();
			/*
			 * This is a minor hack to add appropriate padding to
			 * the "bar" for rows in the left table that have no
			 * entries in the right table to ensure columnization.
			 */
			if (cell.text.length() == leftWidth + sepWidth) {
				StringBuffer buffer = new StringBuffer(
					leftWidth + sepWidth + rightWidth + 3
				);
				buffer.append(cell.text);
				for (int k = 0; k < rightWidth + 3; k++)
					buffer.append(' ');
				cell.text = buffer.toString();
			}
			rows[i] = cell;
		}
		
		sorter.sort(rows, rows.length);
		setRows(rows, rows.length);
	}

	@Override
	public void refresh(CodeSet codeset) {
	}

	@Override
	public void release() {
	}


static {
	String strings[] = new String[2];
	strings[0] = decode("".toCharArray());
	strings[1] = decode("".toCharArray());
	CombinedTable.strings = strings;
}

private static String decode(char c[]) {
	for (int i = 0; i < c.length; i++) {
		int k1;
		switch (i % 5) {
		case 0:
			k1 = 51;
			break;

		case 1:
			k1 = 121;
			break;

		case 2:
			k1 = 21;
			break;

		case 3:
			k1 = 31;
			break;

		default:
			k1 = 50;
			break;
		}
		c[i] = (char) (c[i] ^ k1);
	}
	return (new String(c)).intern();
}


}
