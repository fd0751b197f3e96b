package com.hp.ui.tree.action;

import com.hp.app.core.util.Strings;

import java.awt.Component;

import javax.swing.AbstractButton;
import javax.swing.BoxLayout;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * An editable combo box of names, and below it a field for the value stored under the chosen name;
 * a check box shows or hides the field.
 */
public class ComboEditor extends JPanel
{

	/**
	 * The combo is editable, so a name typed by the user is also sent to ComboChangeAction.
	 */
	public ComboEditor()
	{
		setLayout(new BoxLayout(this, BoxLayout.PAGE_AXIS));
		combo = new JComboBox();
		combo.setEditable(true);
		combo.addActionListener(new ComboChangeAction(this));
		add(combo);
		check = new JCheckBox(Strings.get("value"));
		check.addItemListener(new ToggleVisibilityAction(this));
		add(check);
		field = new JTextField(10);
		panel = new JPanel();
		panel.add(field);
		// The field's panel starts hidden. The check box's ItemListener shows and hides it.
		panel.setVisible(false);
		add(panel);
	}

	public JComboBox getComboBox()
	{
		return combo;
	}

	public JTextField getEditorField()
	{
		return field;
	}

	static void updateValue(ComboEditor editor, Object value)
	{
		// Null clears the field instead of showing the text "null".
		editor.field.setText(value == null ? "" : value.toString());
	}

	static Component panelOf(ComboEditor editor)
	{
		return editor.panel;
	}

	static AbstractButton checkOf(ComboEditor editor)
	{
		return editor.check;
	}

	JComboBox combo;
	private final JCheckBox check;
	private final JTextField field;
	private final JPanel panel;
}
