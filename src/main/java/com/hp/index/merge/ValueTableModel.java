package com.hp.index.merge;

import com.hp.function.descriptor.ConfigContext;
import com.hp.opcode.CodeSet;
import java.text.NumberFormat;
import java.util.Vector;
import java.util.logging.Logger;

/**
 * Base of the table models: rows of a label and a value, built from the records of a
 * ConfigContext (refresh) and dropped when the view goes (release). Listeners are told
 * when the rows change.
 */
public abstract class ValueTableModel implements Flags {

	protected final Logger logger = Logger.getLogger(getClass().getName());

	private final int flags;
	private final Vector listeners = new Vector();
	private ConfigContext context;
	private long total = 1;
	private int threshold;
	private int state;

	protected ValueTableModel(int flags) {
		this(flags, 0);
	}

	protected ValueTableModel(int flags, int columns) {
		this.flags = flags;
	}

	public abstract int size();

	public abstract String labelAt(int row);

	public abstract long valueAt(int row);

	public String getLabelAt(int row) {
		return null;
	}

	/** Recomputes the rows for the given record kinds. */
	public void refresh(CodeSet codes) {
	}

	/** Drops the rows and the ties to the source. */
	public void release() {
		// Only a model that was attached has a context to leave.
		if (this.context != null)
			this.context.unregister(this);
	}

	/** Tells the listeners that the rows changed. */
	protected void update() {
		// Copies the listeners first, so one may add or remove listeners while being told; those
		// added now wait for the next update.
		Object[] all = this.listeners.toArray();
		for (int i = 0; i < all.length; i++)
			((Updatable) all[i]).update();
	}

	public void addListener(Updatable listener) {
		// A listener already present is not added again, so update calls it once.
		if (!this.listeners.contains(listener))
			this.listeners.addElement(listener);
	}

	public void removeListener(Updatable listener) {
		this.listeners.removeElement(listener);
	}

	/** Binds the model to the data set it is built from (the records of the given kinds). */
	protected void attach(ConfigContext context, CodeSet codes) {
		this.context = context;
	}

	public int getFlags() {
		return this.flags;
	}

	public void setTotal(long total) {
		this.total = total;
	}

	public long getTotal() {
		return this.total;
	}

	public void setThreshold(int threshold) {
		this.threshold = threshold;
	}

	public int getThreshold() {
		return this.threshold;
	}

	public void setState(int state) {
		this.state = state;
	}

	public int getState() {
		return this.state;
	}

	/** The width of the text column: the labels of a numeric table, else the formatted values. */
	public int getWidth() {
		int width = 0;
		for (int i = 0; i < size(); i++) {
			// A numeric table measures its labels, any other its formatted values; null labels are
			// skipped and an empty table gives 0.
			String text = isNumeric() ? getLabelAt(i) : formatValue(valueAt(i));
			if (text != null && text.length() > width)
				width = text.length();
		}
		return width;
	}

	/** Appends the label of a row, right-aligned in the given width. */
	public void writeLabel(StringBuffer buffer, int row, int width) {
		String label = getLabelAt(row);
		// A null label becomes width spaces.
		buffer.append(padLeft(width, label == null ? "" : label));
	}

	public String formatValue(long value) {
		// Groups digits by the default locale, e.g. 1234567 as 1,234,567 in English.
		return NumberFormat.getIntegerInstance().format(value);
	}

	public static String padLeft(int width, String text) {
		StringBuffer buffer = new StringBuffer(width);
		// Text longer than the width is kept whole, not cut: padLeft(5, "42") gives "   42",
		// padLeft(3, "12345") gives "12345".
		for (int i = text.length(); i < width; i++)
			buffer.append(' ');
		return buffer.append(text).toString();
	}

	public static String padRight(int width, String text) {
		// Pads after the text; longer text is kept whole.
		StringBuffer buffer = new StringBuffer(width).append(text);
		for (int i = text.length(); i < width; i++)
			buffer.append(' ');
		return buffer.toString();
	}

	/** Pads a value to one column of a text export. */
	public static String pad(String text) {
		return padLeft(15, text);
	}

	public int getRowCount() {
		return size();
	}

	public String getTitle() {
		return null;
	}

	public boolean isEmpty() {
		return size() == 0;
	}

	public boolean isComplete() {
		return true;
	}

	public boolean isSupported() {
		return true;
	}

	public boolean isNumeric() {
		return false;
	}

	public boolean hasLabels() {
		return false;
	}

	public boolean isStacked() {
		return false;
	}

	public boolean isLegendVisible() {
		return false;
	}

	public boolean isEnabled() {
		return false;
	}

	public boolean isSorted() {
		return false;
	}

	public boolean isLeaf() {
		return false;
	}

	public boolean isSortable() {
		return false;
	}

	public boolean isSummary() {
		return false;
	}

	/** Whether a row can be drilled into. */
	public boolean isAvailable() {
		return false;
	}

	/** The series behind a row, for drilling into it; none by default. */
	public RowDetails getRowPair(int row) {
		return null;
	}

	/** Whether a row can be rescaled so that both sides match (comparison tables). */
	public boolean isSplittable() {
		return false;
	}

	public boolean matchesRow(int row) {
		return false;
	}

	public void rescaleRow(int row) {
	}

	public void setScale(double scale) {
	}
}
