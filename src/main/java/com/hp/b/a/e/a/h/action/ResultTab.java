package com.hp.b.a.e.a.h.action;

import java.awt.BorderLayout;

import javax.swing.Action;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextPane;
import javax.swing.text.JTextComponent;

import com.hp.function.descriptor.NodeName;
import com.hp.index.merge.ResultList;

/**
 * A tab that shows a text and marks in it the name of the current item of a list, or a pattern
 * the user looks for. Apply marks the item's name; Refresh shows the text again with the marks.
 */
public class ResultTab extends JPanel {
	private final ResultList cache;
	private final JTextPane view = new JTextPane();
	private final String text;
	private int index;
	private String pattern;
	private final Action applyAction = new ApplyAction(this, false);
	private final Action refreshAction = new RefreshAction(this);

	public ResultTab(ResultList cache, String text) {
		super(new BorderLayout());
		this.cache = cache;
		this.text = text;
		// HTML content, so the <b> marks from rangeOf() render as bold rather than as text.
		view.setContentType("text/html");
		view.setEditable(false);
		// Shown without marks until refresh() runs.
		view.setText(text);
		add(new JScrollPane(view), BorderLayout.CENTER);
	}

	/** Makes the item at the given index of the list the current one. */
	public void setIndex(int index) {
		this.index = index;
	}

	public void setPattern(String pattern) {
		// With null, refresh() marks the name TextFormatter was prepared with.
		this.pattern = pattern;
	}

	public Action getApplyAction() {
		return applyAction;
	}

	public Action getRefreshAction() {
		return refreshAction;
	}

	/** Shows the text again, with the pattern marked. */
	public void refresh() {
		// A set pattern takes precedence over the prepared name. The marks are the ones last
		// passed to TextFormatter.update().
		view.setText(TextFormatter.highlight(text, pattern));
	}

	static int indexOf(ResultTab tab) {
		return tab.index;
	}

	static ResultList cacheOf(ResultTab tab) {
		return tab.cache;
	}

	/** The marks put before (0) and after (1) a name of the given type: bold. */
	static String rangeOf(ResultTab tab, NodeName type, int end) {
		// The type is not read: every type gets the same marks.
		return end == 0 ? "<b>" : "</b>";
	}

	static JTextComponent viewOf(ResultTab tab) {
		return tab.view;
	}

	static String patternOf(ResultTab tab) {
		return tab.pattern;
	}
}
