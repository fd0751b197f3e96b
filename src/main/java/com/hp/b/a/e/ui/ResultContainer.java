package com.hp.b.a.e.ui;

import javax.swing.Icon;
import javax.swing.JComponent;

/**
 * The place a statistics view shows its result in: a status line, text appended to it,
 * and dialogs over it.
 */
public interface ResultContainer {

	/**
	 * Views set the line first, then append their extra entries.
	 */
	void setStatus(String text);

	void append(String text);

	void showDialog(JComponent content, String title, int type, Icon icon);
}
