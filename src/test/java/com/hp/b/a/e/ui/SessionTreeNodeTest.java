/*
 * Opens a cache set in the session context and refreshes a tree host on the event thread. It
 * checks that the set's value becomes the tree node that holds it, and that closing clears that
 * value while the payload stays. Each refresh runs through invokeAndWait so the assertions see the
 * finished tree.
 */
package com.hp.b.a.e.ui;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;

import org.junit.Test;

import com.hp.b.a.support.SessionContext;
import com.hp.jmeter.cache.SimpleCache;

/** A session keeps its tree node (AddNodeTask, RemoveNodeTask) apart from its data payload. */
public class SessionTreeNodeTest {

	@Test
	public void showingAndRemovingASessionLeavesItsPayload() throws Exception {
		SimpleCache set = new SimpleCache("set", "kind", null);
		Object heap = new Object();
		set.setPayload(heap);
		TreeHost host = new TreeHost();
		DefaultTreeModel model = new DefaultTreeModel(host.getRoot());
		host.bindModel(model);
		host.bindTree(new JTree(model));
		SessionContext.open(set);
		SwingUtilities.invokeAndWait(host::refresh);
		// The set's value is the DefaultMutableTreeNode whose user object is the set itself.
		assertSame(set, ((DefaultMutableTreeNode) set.getValue()).getUserObject());
		assertSame(heap, set.getAttachment());
		SessionContext.close(set);
		SwingUtilities.invokeAndWait(host::refresh);
		assertNull(set.getValue());
		assertSame(heap, set.getAttachment());
	}
}
