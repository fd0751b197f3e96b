/*
 * Pushes each new tree selection into SessionContext: the lead path's last component is unwrapped
 * from its DefaultMutableTreeNode, and its user object, cast to Node, goes to selectNode.
 */
package com.hp.ui.tree;

import com.hp.b.a.support.Node;
import com.hp.b.a.support.SessionContext;

import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

class SelectionChangeListener
	implements TreeSelectionListener
{

	SelectionChangeListener(TreePanel panel0)
	{
		panel = panel0;
	}

	public void valueChanged(TreeSelectionEvent evt)
	{
		TreePath tp = evt.getNewLeadSelectionPath();
		Object o = tp;
		if(!NodeSettings.flag)
		{
			// With the flag false, a cleared selection gives a null lead path and the event is
			// dropped.
			if(o == null)
				return;
			o = tp.getLastPathComponent();
		}
		SessionContext.selectNode((Node)((DefaultMutableTreeNode)o).getUserObject());
	}

	final TreePanel panel;
}
