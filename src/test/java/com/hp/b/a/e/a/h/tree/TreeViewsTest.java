/*
 * Builds tree panels over small stubs and checks that their trees follow the underlying tables.
 * Rows is an in-memory ResultTableModel whose changed method calls reset. The name and source
 * methods make NodeName and SourceFile stubs, and root digs the JTree out of a panel's scroll
 * pane. The tests cover a result panel that grows with its rows and stops after close, a summary
 * panel's toolbar actions and a trace update, and a note button that opens a dialog.
 */
package com.hp.b.a.e.a.h.tree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JScrollPane;
import javax.swing.JTextPane;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreeNode;

import org.junit.Test;

import com.hp.b.a.e.a.stats.Item;
import com.hp.b.a.e.ui.ResultContainer;
import com.hp.function.descriptor.NodeName;
import com.hp.function.descriptor.SourceFile;
import com.hp.function.descriptor.TraceNode;
import com.hp.index.merge.SampleItem;
import com.hp.index.merge.TraceData;
import com.hp.index.merge.TraceTableModel;
import com.hp.opcode.CodeSet;
import com.hp.tools.core.index.merge.ResultTableModel;

/** The tag result tree and the trace summary tree follow their tables, a row with its source levels. */
public class TreeViewsTest {

	static NodeName name(final String text) {
		return new NodeName() {
			public String getName(boolean qualified) { return text; }
		};
	}

	/**
	 * Each level's text is its array element, and toString gives the first level.
	 */
	static SourceFile source(final String... levels) {
		return new SourceFile() {
			public int getLevelCount() { return levels.length; }
			public String getLevelText(int level, boolean full) { return levels[level]; }
			public String toString() { return levels[0]; }
		};
	}

	/**
	 * Each row's kind equals its index. Each source has two levels: the row's name, then "line n".
	 */
	static class Rows extends ResultTableModel {
		final List names = new ArrayList();
		/**
		 * With no notes by default, a panel gets no note buttons.
		 */
		List notes = Collections.EMPTY_LIST;

		Rows add(String name) { names.add(name); return this; }
		void changed() { reset(); }
		public int getRowCount() { return names.size(); }
		public String getRowName(int row) { return (String) names.get(row); }
		public NodeName getRowItem(int row) { return name((String) names.get(row)); }
		public int getRowKind(int row) { return row; }
		public SourceFile getRowSource(int row) { return source((String) names.get(row), "line " + row); }
		public List getSamples() { return notes; }
		public void refresh(CodeSet codes) { }
		public void release() { }
	}

	static TreeNode root(TreePanel panel) {
		// The casts assume createComponent returns a scroll pane wrapping the JTree.
		JTree tree = (JTree) ((JScrollPane) panel.createComponent()).getViewport().getView();
		return (TreeNode) tree.getModel().getRoot();
	}

	@Test
	public void resultPanelShowsEachRowWithItsSourceLevels() {
		Rows rows = new Rows().add("a").add("b");
		ResultPanel panel = new ResultPanel("tags", rows, new String[] {"k"}, new String[] {"v"}, "none", 0);
		TreeNode root = root(panel);
		assertEquals(2, root.getChildCount());
		assertEquals("line 1", root.getChildAt(1).getChildAt(1).toString());
		rows.add("c").changed();
		// The root obtained earlier now has three children, so the panel updates that same root.
		assertEquals(3, root.getChildCount());
		panel.close();
		rows.add("d").changed();
		// After close the panel no longer follows reset, so "d" never shows up.
		assertEquals(3, root.getChildCount());
	}

	@Test
	public void summaryPanelMergesRemovesAndRebuildsTraceEntries() {
		// The first node's source has levels "a" and "x", and the second node's source only "b".
		TraceData data = new TraceData().add(new TraceNode(1, 1, name("a"), source("a", "x"), 0, 1000, true))
			.add(new TraceNode(2, 2, name("b"), source("b"), 0, 2000, true));
		SummaryPanel panel = new SummaryPanel("trace", new TraceTableModel(data), new String[] {"k"}, new String[] {"v"}, "none", 0);
		TreeNode root = root(panel);
		assertEquals(2, root.getChildCount());
		// The first entry's second child shows its source level 1, "x".
		assertEquals("x", root.getChildAt(0).getChildAt(1).toString());
		TreeEntry first = (TreeEntry) ((DefaultMutableTreeNode) root.getChildAt(0)).getUserObject();
		first.setExpanded(true);
		Action[] actions = panel.getToolbarActions();
		// The first toolbar action clears the entry's expanded flag, and the second restores the
		// entry's two children.
		actions[0].actionPerformed(null);
		assertFalse(first.isExpanded());
		actions[1].actionPerformed(null);
		assertEquals(2, root.getChildAt(0).getChildCount());
		data.add(new TraceNode(3, 2, name("b"), source("b"), 0, 0, false)).fire();
		// After fire, the third node for "b" leaves the root with a single entry instead of two.
		assertEquals(1, root.getChildCount());
	}

	@Test
	public void noteButtonShowsTheNoteInADialog() {
		Rows rows = new Rows().add("a");
		// One note with an empty first argument and the text "note text".
		rows.notes = Collections.singletonList(new SampleItem("", "note text"));
		ResultPanel panel = new ResultPanel("tags", rows, new String[] {"k"}, new String[] {"v"}, "none", 0);
		final JComponent[] shown = new JComponent[1];
		panel.addEntry(new ResultContainer() {
			public void setStatus(String text) { }
			public void append(String text) { }
			// The container stub keeps the content handed to showDialog instead of opening a
			// window.
			public void showDialog(JComponent content, String title, int type, Icon icon) { shown[0] = content; }
		});
		Item[] buttons = panel.getButtons();
		// One note gives one button.
		assertEquals(1, buttons.length);
		buttons[0].doClick();
		// The dialog content is expected to be a scroll pane around a JTextPane holding the note.
		JTextPane text = (JTextPane) ((JScrollPane) shown[0]).getViewport().getView();
		assertTrue(text.getText().contains("note text"));
	}
}
