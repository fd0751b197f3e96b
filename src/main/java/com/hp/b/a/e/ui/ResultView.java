/*
 * Frames a statistics view: a header row holds the view's bold title and its buttons, the view's
 * component fills the centre, and a footer holds the optional controls above a one-line status
 * label. setStatus replaces the status text and append extends it. Once the window is disposed,
 * the listener removes it from ViewUpdater and closes the view.
 */
package com.hp.b.a.e.ui;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.UIManager;

import com.hp.b.a.e.a.stats.AbstractResultView;
import com.hp.b.a.e.a.stats.Item;
import com.hp.function.descriptor.SampleSettings;

/**
 * A window that shows a statistics view: its title and buttons above, its panel, its controls
 * and a status line below. Closing the window closes the view.
 */
public class ResultView extends JFrame implements ResultContainer, ViewBase {
	/**
	 * Starts as a single space so the label keeps one line's height when pack() runs before any
	 * status arrives.
	 */
	private final JLabel status = new JLabel(" ");

	public ResultView(final AbstractResultView view, String label, SampleSettings settings) {
		super(label);
		JPanel header = new JPanel(new FlowLayout(FlowLayout.LEFT));
		header.add(view.createTitle(UIManager.getFont("Label.font").deriveFont(Font.BOLD)));
		Item[] buttons = view.getButtons();
		for (int i = 0; i < buttons.length; i++)
			header.add(buttons[i]);
		JPanel footer = new JPanel(new BorderLayout());
		JComponent controls = view.createPanel();
		// createPanel may return null; the footer then holds only the status line.
		if (controls != null)
			footer.add(controls, BorderLayout.NORTH);
		footer.add(status, BorderLayout.SOUTH);
		getContentPane().add(header, BorderLayout.NORTH);
		getContentPane().add(view.getComponent(), BorderLayout.CENTER);
		getContentPane().add(footer, BorderLayout.SOUTH);
		addWindowListener(new WindowAdapter() {
			@Override
			public void windowClosed(WindowEvent e) {
				// windowClosed fires only after dispose(). The DISPOSE_ON_CLOSE set below makes
				// the close button reach this point.
				ViewUpdater.unregister(ResultView.this);
				view.close();
			}
		});
		setDefaultCloseOperation(DISPOSE_ON_CLOSE);
		pack();
	}

	public void setStatus(String text) {
		status.setText(text);
	}

	public void append(String text) {
		// The text grows without a separator, so the initial space stays in front until setStatus
		// replaces it.
		status.setText(status.getText() + text);
	}

	public void showDialog(JComponent content, String title, int type, Icon icon) {
		JOptionPane.showMessageDialog(this, content, title, type, icon);
	}
}
