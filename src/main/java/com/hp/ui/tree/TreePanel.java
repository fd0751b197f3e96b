/*
 * Builds the session tree view: a JTree over a DefaultTreeModel rooted at the host's root, inside
 * a scroll pane, with a TreeCommands panel beside it. The constructor wires the mouse and
 * selection listeners, hands the tree and model back to the host through bindTree and bindModel,
 * and installs the given transfer handler. Afterwards, focusTree and refresh act on that same
 * tree.
 */
package com.hp.ui.tree;

import com.hp.b.a.e.ui.TreeHost;

import java.awt.BorderLayout;
import java.awt.Dimension;

import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.ScrollPaneConstants;
import javax.swing.ToolTipManager;
import javax.swing.TransferHandler;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeSelectionModel;

public class TreePanel extends JPanel
{

	public TreePanel(TreeHost subject, JComponent detail, TransferHandler transfer)
	{
		super();
		setLayout(new BorderLayout());
		model = new DefaultTreeModel(subject.getRoot());
		tree = new JTree(model);
		// Single selection makes the lead path the only selected node, which is the path
		// SelectionChangeListener reads.
		tree.getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
		tree.setRootVisible(false);
		tree.setShowsRootHandles(true);
		// A toggle count of 0 stops clicks from expanding or collapsing rows, leaving click
		// handling to TreeMouseListener and the host.
		tree.setToggleClickCount(0);
		tree.setCellRenderer(new TreeCellRenderer());
		// Tooltips from the cell renderer only appear once the tree is registered with the shared
		// ToolTipManager.
		ToolTipManager.sharedInstance().registerComponent(tree);
		tree.addMouseListener(new TreeMouseListener(subject));
		tree.addTreeSelectionListener(new SelectionChangeListener(this));
		scroll = new JScrollPane(tree);
		// Added with no constraint, the scroll pane takes the BorderLayout centre.
		add(scroll);
		scroll.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
		detailPanel = new TreeCommands(subject, detail);
		add(detailPanel, detailConstraint);
		// The tree area asks for 580 by 430 and may shrink to 100 high, but not below 580 wide.
		scroll.setPreferredSize(new Dimension(580, 430));
		scroll.setMinimumSize(new Dimension(580, 100));
		subject.bindTree(tree);
		subject.bindModel(model);
		tree.setTransferHandler(transfer);
	}

	public void focusTree()
	{
		tree.requestFocusInWindow();
	}

	/** Redraws the tree after its sessions or their names changed. */
	public void refresh()
	{
		tree.treeDidChange();
	}

	private JScrollPane scroll;
	private TreeCommands detailPanel;
	private JTree tree;
	private DefaultTreeModel model;
	/**
	 * BorderLayout constraint for the TreeCommands panel, computed once in the static block below.
	 */
	private static final String detailConstraint;

	static
	{
		// XOR-decodes the obfuscated string with a five-value rolling key
		char[] cs = "".toCharArray();
		for(int i = 0; i < cs.length; i++)
		{
			int key;
			switch(i % 5)
			{
			case 0:
				key = 58;
				break;
			case 1:
				key = 106;
				break;
			case 2:
				key = 6;
				break;
			case 3:
				key = 40;
				break;
			default:
				key = 63;
				break;
			}
			cs[i] = (char)(cs[i] ^ key);
		}
		detailConstraint = new String(cs).intern();
	}

}
