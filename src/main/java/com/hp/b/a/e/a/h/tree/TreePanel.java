/*
 * Abstract result view that shows items in a single-selection JTree inside a scroll pane, with the
 * root node hidden. Each NodeItem is wrapped in a DefaultMutableTreeNode that is stored back as
 * the item's user object. Methods taking an item reach its Swing node through getUserObject, so an
 * item must be inserted or appended before it is selected, refreshed, expanded or removed.
 * insertItem also records the item under a string key, which getItem, removeItem, itemCount and
 * clearItems use. Expansion events are copied into TreeEntry's expanded flag, and applyExpansion
 * pushes that flag back to the tree.
 */
package com.hp.b.a.e.a.h.tree;

import com.hp.b.a.e.ui.ResultContainer;
import com.hp.b.a.e.a.stats.AbstractResultView;
import com.hp.function.descriptor.SampleSettings;
import com.hp.app.core.util.Strings;

import java.util.Enumeration;
import java.util.Hashtable;

import javax.swing.JComponent;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.JViewport;
import javax.swing.ToolTipManager;
import javax.swing.event.TreeExpansionEvent;
import javax.swing.event.TreeExpansionListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

abstract public class TreePanel extends AbstractResultView implements TreeExpansionListener{

	private JScrollPane scrollPane;

	private JTree tree;

	private DefaultTreeModel treeModel;

	private RootNode rootItem;

	private DefaultMutableTreeNode rootNode;

	private JViewport viewport;

	/**
	 * Filled only by insertItem, so items added through appendItem are not counted or cleared by
	 * key.
	 */
	private Hashtable itemsByKey;

	public static int debugMode;
	
	protected int defaultWidth = 300;

	protected int height;

	protected boolean rootVisible = true;

	protected boolean selectOnExpand = false;

	protected boolean rebuildOnChange = false;

	protected boolean running;

	protected boolean loaded;
	

	protected TreePanel(String uid, String[] scanMarkers,
			String[] columnHeaderFormats) {
		super(uid, "", scanMarkers, columnHeaderFormats);		
		int mode = debugMode;

		itemsByKey = new Hashtable();

		// The root item and its node refer to each other, so getRootItem() works as the parent for
		// top-level items.
		rootItem = new RootNode(this, null);
		rootNode = new DefaultMutableTreeNode(rootItem);
		rootItem.setUserObject(rootNode);
		treeModel = new DefaultTreeModel(rootNode);
		tree = new JTree(treeModel);

		tree.getSelectionModel().setSelectionMode(
				TreeSelectionModel.SINGLE_TREE_SELECTION);
		// The root stays hidden, but its children still get expand handles.
		tree.setRootVisible(false);
		tree.setShowsRootHandles(true);
		TreeItemRenderer r = new TreeItemRenderer();
		tree.setCellRenderer(r);
		tree.addTreeExpansionListener(this);
		// Swing trees show tooltips only once they are registered with the shared manager.
		ToolTipManager.sharedInstance().registerComponent(tree);

		scrollPane = new JScrollPane(tree);
		viewport = scrollPane.getViewport();
		scrollPane.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);

		// Field initializers run before this body, so height starts at 300.
		height = defaultWidth;

		if (mode != 0) {
			Strings.enabled = !Strings.enabled;
		}
	}

	@Override
	final protected JComponent createComponent() {
		return scrollPane;
	}
	
	@Override
	public boolean isSupported() {
		return false;
	}

	/**
	 * Returns the AWT tree lock of the JTree for callers that synchronize on it.
	 */
	public Object getLock() {
		return tree.getTreeLock();
	}

	@Override
	public ResultContainer createView(String header, SampleSettings settings) {
		ResultContainer resultView = super.createView(header, settings);
		update();
		return resultView;
	}

	/**
	 * Returns null for an unknown key; a null key throws, as with any Hashtable.
	 */
	public NodeItem getItem(String key) {
		NodeItem item = (NodeItem) itemsByKey.get(key);
		return item;
	}

	public void removeItem(String key) {
		itemsByKey.remove(key);
	}

	public void refreshNode(NodeItem subRoot) {
		DefaultMutableTreeNode root = (DefaultMutableTreeNode) subRoot.getUserObject();
		treeModel.reload(root);
	}

	/**
	 * The isLeaf argument is the child index: with a parent of 2 children, 0 puts the node first,
	 * 2 puts it last, and 3 throws. A repeated key replaces the mapping but leaves the earlier
	 * node in the tree.
	 */
	public void insertItem(String key, NodeItem item, NodeItem subRoot, int isLeaf) {

		DefaultMutableTreeNode root = (DefaultMutableTreeNode) subRoot.getUserObject();
		DefaultMutableTreeNode node = new DefaultMutableTreeNode(item);
		item.setUserObject(node);

		treeModel.insertNodeInto(node, root, isLeaf);
		itemsByKey.put(key, item);
	}

	public void appendItem(NodeItem item, NodeItem subRoot) {

		// Same wrapping as insertItem, but the node is added as the last child and no key is
		// recorded.
		DefaultMutableTreeNode root = (DefaultMutableTreeNode) subRoot.getUserObject();
		DefaultMutableTreeNode node = new DefaultMutableTreeNode(item);
		item.setUserObject(node);

		treeModel.insertNodeInto(node, root, root.getChildCount());
	}

	/**
	 * Builds the path from the root to the item's node; single-selection mode replaces any earlier
	 * selection.
	 */
	public void selectItem(NodeItem item) {
		DefaultMutableTreeNode node = (DefaultMutableTreeNode) item.getUserObject();

		TreePath path = new TreePath((node.getPath()));
		tree.setSelectionPath(path);
	}

	public void applyExpansion(TreeEntry item) {

		int mode = debugMode;

		DefaultMutableTreeNode node = (DefaultMutableTreeNode) item.getUserObject();

		TreePath path = new TreePath(node.getPath());

		// When debugMode is 0, the tree follows the entry's flag, and the resulting expansion
		// events set the same flag again.
		if (mode == 0) {
			if (!item.isExpanded()) {
				tree.collapsePath(path);
				return;
			} else {
				tree.expandPath(path);
			}
		}
		if (mode == 0) {
			return;
		}
		tree.collapsePath(path);
	}

	/**
	 * Detaches the node from the model only; its key stays until removeItem is called.
	 */
	public void removeNode(NodeItem item) {
		treeModel.removeNodeFromParent((DefaultMutableTreeNode) item.getUserObject());
	}

	public int itemCount() {
		return itemsByKey.size();
	}

	/**
	 * Detaches every keyed node and then empties the map; appended items stay in the tree.
	 */
	public void clearItems() {
		int mode = debugMode;

		Enumeration keys = itemsByKey.keys();
		while (keys.hasMoreElements()) {
			String key = (String) keys.nextElement();
			removeNode(getItem(key));
			if (mode != 0) {
				return;
			}
			if (mode != 0) {
				break;
			}
		}

		itemsByKey.clear();
	}

	/**
	 * Only TreeEntry items keep an expanded flag, so label and root items are skipped.
	 */
	public void treeExpanded(TreeExpansionEvent evt) {
		int mode = debugMode;
		DefaultMutableTreeNode node = (DefaultMutableTreeNode) evt.getPath()
				.getLastPathComponent();
		Object value = node;
		if (mode == 0) {
			if (value == null) {
				return;
			}
			value = node.getUserObject();
		}

		if (mode == 0) {
			if (!(value instanceof TreeEntry)) {
				return;
			}
		}

		((TreeEntry) value).setExpanded(true);
	}

	public void treeCollapsed(TreeExpansionEvent evt) {
		int mode = debugMode;
		DefaultMutableTreeNode val = (DefaultMutableTreeNode) evt.getPath()
				.getLastPathComponent();
		Object obj = val;
		if (mode == 0) {
			if (obj == null) {
				return;
			}
			obj = val.getUserObject();
		}
		if (mode == 0) {
			if (!(obj instanceof TreeEntry)) {
				return;
			}

			obj = val.getUserObject();
		}
		((TreeEntry) obj).setExpanded(false);

	}

	/**
	 * Pass this as the parent to add top-level items.
	 */
	public RootNode getRootItem() {
		return rootItem;
	}

	@Override
	public int getCount() {
		return 1;
	}
	@Override
	public boolean isReadOnly() {
		return true;
	}

}
