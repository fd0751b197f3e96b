package com.hp.b.a.e.a.h.action;

import java.awt.BorderLayout;
import java.util.Locale;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;

/**
 * A report's entries as a table (RowTableModel): per entry its time stamp unless hidden, its
 * date, its time if shown, and the first lines of its text.
 */
public abstract class ReportView extends JPanel {

	protected ReportView() {
		super(new BorderLayout());
		// The table model reads the entries back through this view's abstract methods.
		add(new JScrollPane(new JTable(new RowTableModel(this))), BorderLayout.CENTER);
	}

	public abstract boolean hidesTimestamp();

	public abstract boolean showsTime();

	public abstract int entryCount();

	public abstract ReportEntry entry(int index);

	/** The heading of the text column. */
	public abstract String infoColumnName();

	public String entryText(int index) {
		return entry(index).getText();
	}

	/** The first lines of a text, at most the given number. */
	public String format(String text, int lines) {
		// Requires lines >= 1: with 0 the loop does not run, and substring(0, -1) throws.
		int end = -1;
		for (int i = 0; i < lines; i++) {
			// Each search starts just past the previous newline: "a\nb\nc" with 2 lines gives
			// "a\nb".
			end = text.indexOf('\n', end + 1);
			// With fewer newlines than lines the whole text is returned.
			if (end < 0)
				return text;
		}
		return text.substring(0, end);
	}

	static ReportView model(ReportView view) {
		return view;
	}

	static Locale locale(ReportView view) {
		return view.getLocale();
	}
}
