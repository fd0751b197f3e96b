package com.hp.ui.tree.action;

import com.hp.app.core.util.Strings;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Window;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;

/**
 * A window that edits parameters kept in the store: Apply keeps the values once none is missing, Close leaves,
 * Help shows the help topic.
 */
public class DialogFrame extends JDialog
{

	public DialogFrame(Window owner, String title, String[] keys, Component[] fields)
	{
		// Loads the stored values before pack(), so the dialog is sized to the filled fields.
		super(owner, title);
		editor = new ParamEditor(this, keys, fields);
		editor.refresh();
		JPanel bar = new JPanel();
		JButton apply = new JButton(Strings.get("apply"));
		apply.addActionListener(new ApplyAction(this));
		bar.add(apply);
		JButton close = new JButton(Strings.get("close"));
		close.addActionListener(new CloseAction(this));
		bar.add(close);
		JButton help = new JButton(Strings.get("help"));
		help.addActionListener(new HelpAction(this));
		bar.add(help);
		getContentPane().add(editor.view, BorderLayout.CENTER);
		getContentPane().add(bar, BorderLayout.SOUTH);
		pack();
	}

	/**
	 * Stores nothing, and gives no sign, while a text field is empty.
	 */
	static void apply(DialogFrame frame)
	{
		// getError checks only text fields. Combo boxes never block storing.
		if(frame.editor.getError() == null)
			frame.editor.store();
	}

	final ParamEditor editor;
}
