package com.hp.b.a.e.a.selection;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Frame;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JPanel;
import javax.swing.JRadioButtonMenuItem;
import javax.swing.UIManager;

import com.hp.analyzer.app.model.SelectionSource;
import com.hp.jmeter.cache.TimingBase;

/**
 * Dialog in which the user chooses the data set to compare a selected one with: the choices of
 * the source in its menu, the candidates in a table, and Apply, Cancel and Help buttons.
 */
public class SelectionDialog extends JDialog {
	private final SelectionPanel panel;

	public SelectionDialog(Frame owner, TimingBase selected, SelectionSource source) {
		// The true argument makes the dialog modal.
		super(owner, SelectionPanel.titleText, true);
		panel = new SelectionPanel(selected, source);

		JButton apply = new JButton(UIManager.getString("OptionPane.okButtonText"));
		apply.addActionListener(new ApplyAction(this));
		JButton cancel = new JButton(UIManager.getString("OptionPane.cancelButtonText"));
		cancel.addActionListener(new CancelAction(this));
		JButton help = new JButton(UIManager.getString("FileChooser.helpButtonText"));
		help.addActionListener(new HelpAction(this));
		// the panel enables Apply only when there are candidates, so it needs the button first
		panel.setActionButton(apply);

		JMenu choices = new JMenu(SelectionPanel.labelText);
		// With no choices the menu stays empty but is still shown.
		if (source.getCount() > 0) {
			JRadioButtonMenuItem[] items = panel.getMenuItems();
			for (int i = 0; i < items.length; i++)
				choices.add(items[i]);
		}
		JMenuBar menuBar = new JMenuBar();
		menuBar.add(choices);
		setJMenuBar(menuBar);

		JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		buttons.add(apply);
		buttons.add(cancel);
		buttons.add(help);
		JPanel south = new JPanel(new BorderLayout());
		south.add(new JLabel(SelectionPanel.hintText), BorderLayout.NORTH);
		south.add(buttons, BorderLayout.SOUTH);

		getContentPane().add(panel.buildPanel(), BorderLayout.CENTER);
		getContentPane().add(south, BorderLayout.SOUTH);
		// Packed after every part is added, so the size fits them all.
		pack();
		setLocationRelativeTo(owner);
	}

	static SelectionPanel getPanel(SelectionDialog dialog) {
		return dialog.panel;
	}

	void close() {
		// The panel is released before the dialog is disposed.
		panel.release();
		dispose();
	}
}
