package com.hp.ui.tree;

import com.hp.b.a.support.Node;

import java.awt.Component;

import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellRenderer;

/**
 * Draws a node of the session tree by its name, which is also its tool tip.
 */
class TreeCellRenderer extends DefaultTreeCellRenderer
{

	public Component getTreeCellRendererComponent(JTree tree, Object value, boolean selected, boolean expanded,
			boolean leaf, int row, boolean hasFocus)
	{
		// Called first so the selection colors and icon are set. The text is then replaced.
		super.getTreeCellRendererComponent(tree, value, selected, expanded, leaf, row, hasFocus);
		// The value must be a DefaultMutableTreeNode. A user object that is not a Node keeps the
		// default text.
		Object o = ((DefaultMutableTreeNode)value).getUserObject();
		if(o instanceof Node)
		{
			setText(((Node)o).getName());
			setToolTipText(((Node)o).getName());
		}
		return this;
	}
}
