package com.hp.ui.tree.action;

import com.hp.app.core.util.DataStore;

import java.awt.Component;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.text.JTextComponent;

/**
 * The fields of a parameter form, each kept in the store under its key: text fields, and combo boxes whose
 * stored items stand one a line, the chosen one first.
 */
public class ItemModel
{

	/**
	 * The keys and fields are parallel: the field at index i is stored under keys[i].
	 */
	public ItemModel(String[] keys0, Component[] fields0)
	{
		keys = keys0;
		fields = fields0;
	}

	public JComboBox comboAt(int index)
	{
		return (JComboBox)fields[index];
	}

	/** The combo box item that stands for a stored line. */
	public Object itemFor(String line)
	{
		return line;
	}

	/** Fills each field with what the store holds under its key; leaves the fields with nothing stored. */
	public void load()
	{
		for(int i = 0; i < fields.length; i++)
		{
			// A null result means nothing is stored under the key. The field keeps whatever it
			// shows.
			String lines[] = DataStore.splitItems(keys[i]);
			if(lines == null)
				continue;
			if(fields[i] instanceof JComboBox)
			{
				// Each stored line becomes one combo item, in stored order. The first one, the
				// last chosen, comes first.
				Object items[] = new Object[lines.length];
				for(int n = 0; n < lines.length; n++)
					items[n] = itemFor(lines[n]);
				comboAt(i).setModel(new DefaultComboBoxModel(items));
			}
			else
				((JTextComponent)fields[i]).setText((String)DataStore.loadValue(keys[i]));
		}
	}

	/** Keeps the value of each field in the store. */
	public void store()
	{
		for(int i = 0; i < fields.length; i++)
		{
			String value;
			if(fields[i] instanceof JComboBox)
			{
				JComboBox combo = (JComboBox)fields[i];
				// A combo with nothing chosen is skipped, so its stored value stays as it was.
				if(combo.getSelectedItem() == null)
					continue;
				// The chosen item comes first, then the others in list order. For items a, b, c
				// with b chosen: "b\na\nc".
				StringBuffer lines = new StringBuffer(String.valueOf(combo.getSelectedItem()));
				for(int n = 0; n < combo.getItemCount(); n++)
					if(combo.getItemAt(n) != combo.getSelectedItem())
						lines.append('\n').append(combo.getItemAt(n));
				value = lines.toString();
			}
			else
				value = ((JTextComponent)fields[i]).getText();
			DataStore.savePrimary(keys[i], value);
		}
	}

	protected final String keys[];
	protected final Component fields[];
}
