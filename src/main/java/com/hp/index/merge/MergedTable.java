/*
 * Joins the rows of two EntryTableModels on their labels into one sorted table, where each merged
 * row's cost is the first table's value, multiplied by scale when it is not 1.0, minus the second
 * table's value. rebuild does the work: it keys first-table rows by label in a StringTable, then
 * folds each second-table row into the matching entry or adds a new one, pads the text, sorts the
 * rows and passes them to setEntries. The constructor, rescaleRow and setScale all end in rebuild,
 * so scale is the state they share. matchesRow, rescaleRow and getRowPair map a merged row back to
 * its source rows by looking its label up in each table.
 */
package com.hp.index.merge;

import java.text.NumberFormat;
import java.util.Enumeration;

import com.hp.jmeter.util.StringTable;
import com.hp.opcode.CodeSet;

/**
 * A single table based on two others.  This is a view or presentation
 * of two tables created by &quot;merging&quot; their rows.
 * @see RowEntry
 */

public final class MergedTable extends EntryTableModel {

	/**
	 * Set from desiredAssertionStatus; when true, the checks in rescaleRow and getRowPair are
	 * skipped.
	 */
	static final boolean assertionsDisabled;

	/**
	 * Filled by decode at class load: index 1 starts the scale suffix, index 2 separates the two
	 * column texts, and indexes 0 and 3 are assertion messages.
	 */
	static private String[] lookupStrings;
	static {
		String[] decodedStrings = new String[]{decode(""), decode(""),
				decode(""), decode("")};
		lookupStrings = decodedStrings;
		assertionsDisabled = !MergedTable.class.desiredAssertionStatus();
	}

	// Strings are stored XOR-masked and unmasked on class load.
	private static String decode(String encoded) {
		char[] chars = encoded.toCharArray();
		for (int i = 0; i < chars.length; i++) {
			int key;
			// The key cycles on the character position mod 5, and XOR is its own inverse, so
			// applying the same mask twice gives back the input.
			switch (i % 5) {
			case 0:
				key = 91;
				break;
			case 1:
				key = 56;
				break;
			case 2:
				key = 27;
				break;
			case 3:
				key = 55;
				break;
			default:
				key = 52;
				break;
			}
			chars[i] = (char) (chars[i] ^ key);
		}
		return new String(chars).intern();
	}

	private EntryTableModel first;
	private EntryTableModel second;
	/**
	 * Factor applied to first-table costs; 1.0 means no scaling and no suffix text.
	 */
	private double scale;

	/**
	 * Create a merged table.
	 *
	 * @param first the first table.
	 * @param second the second table.
	 */

	public MergedTable(EntryTableModel first, EntryTableModel second) {
		// The merged table carries the union of both tables' flags.
		super(first.getFlags() | second.getFlags());

		this.first = first;
		this.second = second;
		this.scale = 1.0;

		rebuild();
	}

	/**
	 * Force a table rebuild, e.g from scale changes.
	 */

	private void rebuild() {
		RowEntry entry;
		StringBuffer buffer;
		String name, suffix, text;
		long cost;
		RowEntry[] entryList;
		Enumeration entries;
		int count, limit;

		int index;

		StringTable hash = new StringTable(1999);

		int firstWidth = first.getWidth();
		int secondWidth = second.getWidth();
		int suffixLen;

		suffixLen = 0;
		suffix = "";

		// The suffix is only built for a scale other than 1.0, using the default locale format
		// with one to four fraction digits, so 2.5 formats as 2.5 and 0.333333 as 0.3333.
		if (scale != 1.0) {
			NumberFormat format = NumberFormat.getInstance();
			format.setMinimumFractionDigits(1);
			format.setMaximumFractionDigits(4);

			suffix = lookupStrings[1] + format.format(scale);
			suffixLen = suffix.length();
		}

		count = first.size();
		for (int loop = 0; loop < count; loop = limit) {
			name = first.labelAt(loop);
			cost = first.valueAt(loop);

			buffer = new StringBuffer(firstWidth + suffixLen);

			if (first.isNumeric()) {
				first.writeLabel(buffer, loop, firstWidth);

			} else {
				text = first.formatValue(cost);
				buffer.append(padLeft(firstWidth, text));
			}

			if (suffixLen > 0) {
				// Scaled cost is rounded by adding 0.5 before the cast truncates: a cost of 7 at
				// scale 1.5 gives 10.5 + 0.5, so 11.
				cost = (long) (cost * scale + 0.5);
				buffer.append(suffix);
			}

			text = buffer.toString();

			entry = new RowEntry(first.getEntryItem(loop), cost, text);
			hash.store(name, entry);
			limit = loop + 1;
		}

		count = second.size();
		for (int loop = 0; loop < count; loop = limit) {
			name = second.labelAt(loop);
			cost = second.valueAt(loop);

			buffer = new StringBuffer(firstWidth + suffixLen + secondWidth
					+ 3);

			// A label match joins the two rows, and the entry's existing first-column text is kept
			// on the left.
			entry = (RowEntry) hash.lookup(name);
			if (entry != null)
				buffer.append(entry.text);

			else {
				// A row found only in the second table starts at cost 0 and gets a blank first
				// column of firstWidth + suffixLen spaces so its second column lines up.
				entry = new RowEntry(second.getEntryItem(loop), 0L);
				hash.store(name, entry);

				for (int loop1 = 0; loop1 < firstWidth + suffixLen; ++loop1)
					buffer.append(' ');
			}

			// The second value is subtracted: first 11 and second 4 give 7, and a second-only row
			// with 4 gives -4.
			entry.cost -= cost;
			buffer.append(lookupStrings[2]);
			second.writeLabel(buffer, loop, secondWidth);

			entry.text = buffer.toString();
			limit = loop + 1;
		}

		entries = hash.elements();
		index = 0;

		count = hash.size();
		entryList = new RowEntry[count];

		while (entries.hasMoreElements()) {
			entry = (RowEntry) entries.nextElement();
			// Text still exactly first-column wide means no second-table row shared the label, so
			// secondWidth + 3 spaces give it a blank second column.
			if (entry.text.length() == firstWidth + suffixLen) {
				buffer = new StringBuffer(firstWidth + suffixLen + secondWidth + 3);

				buffer.append(entry.text);

				for (int loop = 0; loop < secondWidth + 3; ++loop)
					buffer.append(' ');

				entry.text = buffer.toString();
			}

			entryList[index++] = entry;
		}

		// Sort the list of rows
		AbsValueComparator sorter = new AbsValueComparator();
		sorter.sort(entryList, count);

		setEntries(entryList, count);
	}

	@Override
	public boolean isNumeric() {
		return true;
	}

	@Override
	public boolean matchesRow(int index) {

		String key;
		int firstIndex, secondIndex;
		long firstCost, secondCost;

		// An index out of range gives false, and so does a label missing from either table or a
		// value of zero or less on either side.
		if ((index >= 0) && (index < size())) {
			key = labelAt(index);

			firstIndex = first.indexOfName(key);
			secondIndex = second.indexOfName(key);

			if ((firstIndex >= 0) && (secondIndex >= 0)) {
				firstCost = first.valueAt(firstIndex);
				if (firstCost > 0) {
					secondCost = second.valueAt(secondIndex);
					if (secondCost > 0) {
						return true;
					}
				}
			}
		}

		return false;
	}

	@Override
	public void rescaleRow(int index) {
		String key;
		int firstIndex, secondIndex;
		long firstCost, secondCost;

		// With assertions enabled, the row must satisfy matchesRow.
		if (assertionsDisabled || matchesRow(index))
			;
		else
			throw new AssertionError(lookupStrings[3]);

		key = labelAt(index);

		firstIndex = first.indexOfName(key);
		secondIndex = second.indexOfName(key);
		if (firstIndex >= 0) {

			if (secondIndex >= 0) {
				firstCost = first.valueAt(firstIndex);
				secondCost = second.valueAt(secondIndex);

				// A zero first value would divide by zero, so the scale and the table are then
				// left unchanged.
				if (firstCost != 0) {
					// The scale makes this row's first value equal its second: first 200 and
					// second 50 give 0.25, and rebuild turns 200 into 50, so that row's cost
					// becomes 0.
					scale = (double) secondCost / firstCost;

					rebuild();
				}
			}
		}
	}

	@Override
	public boolean isSplittable() {
		return true;
	}

	@Override
	public void setScale(double scale) {
		// Any value triggers a rebuild, and 1.0 drops the suffix from the row text.
		this.scale = scale;
		rebuild();
	}

	@Override
	public boolean isComplete() {
		return first.isComplete() && second.isComplete();
	}

	@Override
	public String getTitle() {
		// Only the first table supplies the title.
		return first.getTitle();
	}

	@Override
	public RowDetails getRowPair(int index) {
		RowDetails result;
		String key;
		int firstIndex, secondIndex;

		key = labelAt(index);
		firstIndex = first.indexOfName(key);
		secondIndex = second.indexOfName(key);

		if (assertionsDisabled || (firstIndex >= 0) || (secondIndex >= 0))
			;
		else
			throw new AssertionError(lookupStrings[0]);

		// A side whose table lacks the label becomes null in the returned RowDetails.
		RowDetails firstPair = (firstIndex >= 0) ? first.getRowPair(firstIndex)
				: null;

		RowDetails secondPair = (secondIndex >= 0) ? second.getRowPair(secondIndex)
				: null;

		result = new RowDetails(firstPair, secondPair);

		return result;
	}

	@Override
	public void refresh(CodeSet interests) {
	}

	@Override
	public void release() {
	}
}
