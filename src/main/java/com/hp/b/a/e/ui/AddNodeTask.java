package com.hp.b.a.e.ui;

import com.hp.b.a.support.Node;

import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

/**
 * The class of a task for adding a child node to a parent.
 */
class AddNodeTask implements Runnable {
     AddNodeTask(TreeHost treeHost, Node c, Node parent) {
          tree = treeHost;
          node = c;
          parentNode = parent;
     }
     
     public void run() {
          assert assertionsDisabled || TreeHost.canModifyTree(tree);
          assert assertionsDisabled || node.getValue() == null;
          DefaultMutableTreeNode newChild
               = new DefaultMutableTreeNode(node); 
          node.setValue(newChild);
          DefaultMutableTreeNode aNode
               = (DefaultMutableTreeNode)parentNode.getValue();
          // the model inserts the node and notifies the tree
          TreeHost.getTreeModel(tree).insertNodeInto(newChild,
                           aNode,
                           aNode.getChildCount());
          TreePath childPath = new TreePath(newChild.getPath());
          TreePath parentPath = new TreePath(aNode.getPath());
          TreeHost.nodeAdded(tree, node,
                           parentNode, childPath, parentPath);
     }
	
     final Node node;
     final Node parentNode;
     final TreeHost tree;
	
     // assertions here follow the tree host's assertion status
     static final boolean assertionsDisabled
          = !TreeHost.class.desiredAssertionStatus();
}
