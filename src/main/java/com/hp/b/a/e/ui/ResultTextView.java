package com.hp.b.a.e.ui;

import com.hp.b.a.e.a.stats.Handler;
import com.hp.function.descriptor.SampleSettings;
import com.hp.tools.core.client.ui.view.StatusPanel;
import java.awt.BorderLayout;
import java.awt.Font;
import java.io.PrintWriter;
import java.io.StringWriter;
import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

/**
 * A result shown as text in a tab of the main window; its status goes to the window's
 * status panel once the view is bound to it.
 */
public class ResultTextView extends JPanel implements ResultContainer {

	private final Handler owner;
	private final JTextArea text = new JTextArea();
	/**
	 * Null until bind. A status set before then is kept in status and shown once the view is
	 * bound.
	 */
	private StatusPanel statusPanel;
	private String status = "";

	/**
	 * The text is filled once, from what the owner dumps here; later changes to the owner do not
	 * reach it.
	 */
	public ResultTextView(Handler owner, String label, SampleSettings settings) {
		super(new BorderLayout());
		this.owner = owner;
		setName(label);
		this.text.setEditable(false);
		this.text.setFont(new Font(Font.MONOSPACED, Font.PLAIN, 12));
		StringWriter out = new StringWriter();
		owner.dump(new PrintWriter(out));
		this.text.setText(out.toString());
		// Caret at 0 keeps the view scrolled to the top.
		this.text.setCaretPosition(0);
		add(new JScrollPane(this.text), BorderLayout.CENTER);
	}

	public void bind(StatusPanel statusPanel) {
		this.statusPanel = statusPanel;
		statusPanel.showMessage(this.status);
	}

	public void setStatus(String text) {
		this.status = text;
		if (this.statusPanel != null)
			this.statusPanel.showMessage(text);
	}

	/**
	 * Builds on the stored status, so text appended before bind is not lost.
	 */
	public void append(String text) {
		setStatus(this.status + text);
	}

	public void showDialog(JComponent content, String title, int type, Icon icon) {
		JOptionPane.showMessageDialog(this, content, title, type, icon);
	}

	/** Selects the first place the given name occurs in the text. */
	public void highlight(String name) {
		// Only the first occurrence is selected; if the name is absent, the selection stays as it
		// was.
		int at = this.text.getText().indexOf(name);
		if (at >= 0)
			this.text.select(at, at + name.length());
	}

	/** Drops a view that is not going to be shown. */
	public void discard() {
		// Closes the owner handler.
		this.owner.close();
	}
}
