/*
 * Checks the session tree's command buttons against a TreeHost bound to a real JTree and model.
 * Two sessions are opened in SessionContext, b before a, then on the event thread the test
 * reloads, collapses, expands, sorts, copies and deletes, reading the root's children and the
 * visible rows after each. Buttons are picked by their position in the order MainPanelTest.buttons
 * collects them.
 */
package com.hp.ui.tree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assume.assumeFalse;

import java.awt.GraphicsEnvironment;
import java.awt.Toolkit;
import java.awt.datatransfer.DataFlavor;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JLabel;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;

import org.junit.Test;

import com.hp.b.a.e.ui.TreeHost;
import com.hp.b.a.support.SessionContext;
import com.hp.function.descriptor.ConfigKey;
import com.hp.ui.dialog.MainPanelTest;

/**
 * The buttons below the session tree edit it through its host. Needs a display (the clipboard): run under
 * xvfb-run -a.
 */
public class TreeCommandsTest {

	/**
	 * A ConfigKey whose label is both its label and its text, so sort order and copied text follow
	 * it.
	 */
	static class Session extends ConfigKey {
		final String label;

		Session(String label) {
			super(null, 0);
			this.label = label;
		}

		public String getLabel() { return label; }
		public String toString() { return label; }
	}

	@Test
	public void theButtonsEditTheTree() throws Exception {
		assumeFalse(GraphicsEnvironment.isHeadless());
		Session b = new Session("b"), a = new Session("a");
		SessionContext.open(b);
		SessionContext.open(a);
		// Closing in finally keeps these sessions out of later tests even when an assertion fails.
		try {
			SwingUtilities.invokeAndWait(() -> {
				TreeHost host = new TreeHost();
				DefaultTreeModel model = new DefaultTreeModel(host.getRoot());
				JTree tree = new JTree(model);
				tree.setRootVisible(false);
				host.bindTree(tree);
				host.bindModel(model);
				List buttons = MainPanelTest.buttons(new TreeCommands(host, new JLabel()), new ArrayList());
				DefaultMutableTreeNode root = (DefaultMutableTreeNode) host.getRoot();

				((AbstractButton) buttons.get(5)).doClick(); // reload
				assertEquals(2, root.getChildCount());
				// Adds one child under b's node so expand and collapse change the visible row
				// count.
				model.insertNodeInto(new DefaultMutableTreeNode("detail"), (DefaultMutableTreeNode) b.getValue(), 0);
				((AbstractButton) buttons.get(1)).doClick(); // collapse all
				// The root is hidden, so collapsed rows are just the two sessions; expanding adds
				// detail for three.
				assertEquals(2, tree.getRowCount());
				((AbstractButton) buttons.get(0)).doClick(); // expand all
				assertEquals(3, tree.getRowCount());
				((AbstractButton) buttons.get(6)).doClick(); // sort
				assertEquals(a, ((DefaultMutableTreeNode) root.getChildAt(0)).getUserObject());

				SessionContext.selectNode(b);
				((AbstractButton) buttons.get(2)).doClick(); // copy
				try {
					assertEquals("b", Toolkit.getDefaultToolkit().getSystemClipboard().getData(DataFlavor.stringFlavor));
				} catch (Exception e) {
					throw new AssertionError(e);
				}
				((AbstractButton) buttons.get(4)).doClick(); // delete
				// Delete removes the selected session b, leaving only a.
				assertEquals(1, root.getChildCount());
				assertEquals(a, ((DefaultMutableTreeNode) root.getChildAt(0)).getUserObject());
			});
		} finally {
			SessionContext.close(a);
			SessionContext.close(b);
		}
	}
}
