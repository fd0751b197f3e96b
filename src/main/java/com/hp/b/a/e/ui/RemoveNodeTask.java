package com.hp.b.a.e.ui;

import com.hp.b.a.support.Node;

import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

/**
 * The class of a task for removing a node from the tree.
 */
class RemoveNodeTask implements Runnable {
     public void run() {
          assert RemoveNodeTask.assertionsDisabled || TreeHost.canModifyTree(tree);
          DefaultMutableTreeNode nodeToRemove = (DefaultMutableTreeNode)node.getValue();
          // the removed path can no longer be selected
          TreePath childPath = new TreePath(nodeToRemove.getPath());
          TreeHost.getTreeModel(tree).removeNodeFromParent(nodeToRemove);
          TreeHost.getTree(tree).removeSelectionPath(childPath);
          node.setValue(null);
     }
     
     RemoveNodeTask(TreeHost treeHost, Node c) {
          tree = treeHost;
          node = c;
     }
     
     final Node node;
     final TreeHost tree;
     
     // assertions here follow the tree host's assertion status
     static final boolean assertionsDisabled
          = !TreeHost.class.desiredAssertionStatus();
}
