/*
 * Maps mouse events on a JTree to the TreeHost. Popup-trigger presses and releases go to onPopup,
 * and clicks go to onClick with their click count, each together with the tree node under the
 * pointer. Events over empty space find no path and are ignored.
 */
package com.hp.ui.tree;

import com.hp.b.a.e.ui.TreeHost;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

class TreeMouseListener extends MouseAdapter
{

	public TreeMouseListener(TreeHost owner0)
	{
		owner = owner0;
	}

	/**
	 * Popup triggers arrive on press on some platforms and on release on others, so both events
	 * are checked.
	 */
	public void mousePressed(MouseEvent me)
	{
		handlePopup(me, (JTree)me.getComponent());
	}

	public void mouseReleased(MouseEvent me)
	{
		handlePopup(me, (JTree)me.getComponent());
	}

	private void handlePopup(MouseEvent me, JTree tree)
	{
		boolean debug = NodeSettings.flag;
		int x = me.isPopupTrigger() ? 1 : 0;
		// While the flag is false, a non-trigger event stops here, and x then becomes the real
		// pointer x.
		if(!debug)
		{
			if(x == 0)
				return;
			x = me.getX();
		}
		TreePath tp = tree.getPathForLocation(x, me.getY());
		Object o = tp;
		if(!debug)
		{
			if(o == null)
				return;
			o = tp.getLastPathComponent();
		}
		DefaultMutableTreeNode dmtn = (DefaultMutableTreeNode)o;
		if(dmtn != null)
			owner.onPopup(dmtn, me);
	}

	public void mouseClicked(MouseEvent me)
	{
		// The click count is passed on unchanged, so the host can tell a double click (2) from a
		// single click (1).
		int n = me.getClickCount();
		JTree tree = (JTree)me.getComponent();
		TreePath tp = tree.getPathForLocation(me.getX(), me.getY());
		Object o = tp;
		if(!NodeSettings.flag)
		{
			if(o == null)
				return;
			o = tp.getLastPathComponent();
		}
		DefaultMutableTreeNode dmtn = (DefaultMutableTreeNode)o;
		if(dmtn != null)
			owner.onClick(dmtn, n);
	}

	private TreeHost owner;
}
