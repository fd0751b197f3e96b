package com.hp.ui.tree.action;

import com.hp.app.core.util.Strings;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.GridLayout;
import java.awt.Window;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * A form of parameter fields, each after its label, with buttons to browse for a file or edit a value at length,
 * and a row of buttons to enable, disable or reload the fields, show what is missing, open the manual and
 * dismiss the window. The combo box at 1, if any, chooses the group whose stored items fill the one at 3.
 */
public class ParamEditor extends ItemModel
{

	public ParamEditor(Window frame0, String[] keys, Component[] fields)
	{
		super(keys, fields);
		frame = frame0;
		// Four cells a row, so every field must add exactly four components or the rows shift.
		JPanel form = new JPanel(new GridLayout(0, 4));
		for(int i = 0; i < fields.length; i++)
		{
			form.add(new JLabel(Strings.get(keys[i])));
			form.add(fields[i]);
			if(fields[i] instanceof JComboBox)
			{
				JComboBox combo = (JComboBox)fields[i];
				form.add(button("browse", new BrowseComboAction(this, combo)));
				// Filler for the fourth cell, since a combo gets only one button.
				form.add(new JLabel());
				// Only the combo at index 1 refills another field, and only when index 3 exists.
				if(i == 1 && fields.length > 3)
					combo.addActionListener(new RefillComboAction(this, combo));
			}
			else
			{
				// Any field that is not a JComboBox must be a JTextField.
				JTextField field = (JTextField)fields[i];
				form.add(button("browse", new BrowseFileAction(this, field)));
				form.add(button("edit", new EditValueAction(this, Strings.get(keys[i]), field)));
			}
		}
		JPanel bar = new JPanel();
		bar.add(button("enable", new EnableAction(this)));
		bar.add(button("disable", new DisableAction(this)));
		bar.add(button("reload", new ReloadAction(this)));
		bar.add(button("error", new ShowMessageAction(this)));
		bar.add(button("manual", new ManualAction(this)));
		bar.add(button("dismiss", new DismissAction(this)));
		JPanel panel = new JPanel(new BorderLayout());
		panel.add(form, BorderLayout.CENTER);
		panel.add(bar, BorderLayout.SOUTH);
		// Set last. Before this, the constructor has only built the form and the button bar.
		view = panel;
	}

	private static JButton button(String key, ActionListener action)
	{
		JButton b = new JButton(Strings.get(key));
		b.addActionListener(action);
		return b;
	}

	public Object valueFor(String text)
	{
		return itemFor(text);
	}

	public Component fieldAt(int index)
	{
		return fields[index];
	}

	/**
	 * Enables or disables only the fields. The buttons stay active.
	 */
	public void setActive(boolean active)
	{
		for(int i = 0; i < fields.length; i++)
			fields[i].setEnabled(active);
	}

	public void refresh()
	{
		load();
	}

	/** The label of the first text field left empty; null when none is. */
	public String getError()
	{
		// Fields are checked in order, so the first empty one is named. Only JTextFields count.
		for(int i = 0; i < fields.length; i++)
			if(fields[i] instanceof JTextField && ((JTextField)fields[i]).getText().length() == 0)
				return Strings.get(keys[i]);
		return null;
	}

	public static boolean flag = false;
	Component view;
	Window frame;
}
