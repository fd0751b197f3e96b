package com.hp.ui.tree;

import com.hp.app.core.util.Strings;
import com.hp.b.a.e.ui.TreeHost;

import java.awt.BorderLayout;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JPanel;

/**
 * The strip below the session tree: the given component, and the buttons that expand, collapse, copy, paste,
 * delete, reload and sort the tree's nodes through its host.
 */
class TreeCommands extends JPanel
{

	/**
	 * Buttons appear left to right in the order added. Each listener gets this strip and reaches
	 * the host through handlerOf.
	 */
	TreeCommands(TreeHost host0, JComponent detail)
	{
		super(new BorderLayout());
		host = host0;
		JPanel buttons = new JPanel();
		buttons.add(button("expandAll", new ExpandAllListener(this)));
		buttons.add(button("collapseAll", new CollapseAllListener(this)));
		buttons.add(button("copy", new CopyListener(this)));
		buttons.add(button("paste", new PasteListener(this)));
		buttons.add(button("delete", new DeleteListener(this)));
		buttons.add(button("reload", new ReloadListener(this)));
		buttons.add(button("sort", new SortListener(this)));
		add(detail, BorderLayout.CENTER);
		add(buttons, BorderLayout.SOUTH);
	}

	private static JButton button(String key, ActionListener listener)
	{
		// Strings.get returns the key itself when no text is found, so a missing entry shows the
		// key.
		JButton b = new JButton(Strings.get(key));
		b.addActionListener(listener);
		return b;
	}

	/**
	 * Static accessor for the listener classes in this package.
	 */
	static TreeHost handlerOf(TreeCommands commands)
	{
		return commands.host;
	}

	private final TreeHost host;
}
