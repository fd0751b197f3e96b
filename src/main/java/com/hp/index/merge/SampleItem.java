package com.hp.index.merge;

import javax.swing.text.BadLocationException;
import javax.swing.text.StyledDocument;

/**
 * A note on a model's rows, of a type the views tell apart by an icon; its text is shown in a
 * details dialog (AbstractResultView).
 */
public class SampleItem {
	private final String type;
	private final String text;

	public SampleItem(String type, String text) {
		this.type = type;
		this.text = text;
	}

	public String getType() {
		return type;
	}

	/**
	 * Appends at the end, with no attributes; a BadLocationException comes back unchecked.
	 */
	public void writeTo(StyledDocument document) {
		try {
			document.insertString(document.getLength(), text, null);
		} catch (BadLocationException e) {
			throw new IllegalStateException(e);
		}
	}

	/**
	 * Views that render by toString show the text.
	 */
	@Override
	public String toString() {
		return text;
	}
}
