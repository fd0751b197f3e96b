package com.hp.b.a.e.a.h.tree;

import java.awt.Component;

import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellRenderer;

/**
 * Draws a node of a result tree: the text of its item, with the item's full text as tool tip.
 */
class TreeItemRenderer extends DefaultTreeCellRenderer {

	@Override
	public Component getTreeCellRendererComponent(JTree tree, Object value, boolean selected, boolean expanded,
			boolean leaf, int row, boolean hasFocus) {
		// The superclass sets the colours, the icon and a default text; the text is then replaced.
		super.getTreeCellRendererComponent(tree, value, selected, expanded, leaf, row, hasFocus);
		// Every node must be a DefaultMutableTreeNode; any other type throws ClassCastException.
		Object item = ((DefaultMutableTreeNode) value).getUserObject();
		// Other user objects keep the default text.
		if (item instanceof NodeItem) {
			setText(((NodeItem) item).getText());
			setToolTipText(item.toString());
		}
		return this;
	}
}
