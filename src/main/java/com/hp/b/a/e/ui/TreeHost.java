/*
 * Mirrors SessionContext's open data sets as children of an invisible root, hangs an alert console
 * under each ConfigContext session, and keeps the File items and menu entries enabled to match.
 * refresh runs only on the event thread, reposting itself from other threads. select, paste,
 * delete and reload each call it after acting. Rule views load on a new thread through
 * NodeLoadTask into a result window created on first use. The pending set stops a second load of a
 * rule name until completeLoad frees it. The static accessors give the package's node and load
 * tasks the tree, the model and the logger.
 */
package com.hp.b.a.e.ui;

import com.hp.b.a.f.rules.FilterBase;
import com.hp.b.a.support.Node;
import com.hp.b.a.support.SessionContext;
import com.hp.b.a.support.ValueNode;
import com.hp.common.core.Locale2;
import com.hp.console.ConsoleTab;
import com.hp.function.core.view.ui.panel.ControlFrame;
import com.hp.function.descriptor.ConfigContext;
import com.hp.function.descriptor.ConfigKey;
import com.hp.function.descriptor.TestSession;
import com.hp.tools.core.client.ui.load.LoadRequest;
import com.hp.tools.core.client.ui.load.PendingSet;
import com.hp.tools.core.client.ui.view.StatusPanel;
import com.hp.tools.core.client.ui.view.tabs.TabManager;
import com.hp.jmeter.cache.Hook;
import com.hp.jmeter.cache.LeafNode;
import com.hp.jmeter.cache.TimingBase;
import com.hp.jmeter.model.Peer;
import com.hp.jmeter.model.filters.PeerFilter;
import com.hp.jmeter.view.LeafPeer;
import com.hp.ui.editor.panel.ControlPanel;

import java.awt.Toolkit;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.StringSelection;
import java.awt.event.MouseEvent;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.logging.Logger;

import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

/**
 * The session tree's controller: keeps the tree in step with the open sessions,
 * enables the menu entries, and loads rule views into the result window's tabs.
 */
public class TreeHost implements SessionState {
     private static final Logger logger = Locale2.getLogger();

     /** The invisible root of the tree. */
     private final ValueNode rootNode = new ValueNode();
     /**
      * The tree node and rootNode refer to each other; the constructor sets the back link.
      */
     private final DefaultMutableTreeNode root = new DefaultMutableTreeNode(rootNode);
     /**
      * Entries keep the order they were added in, which decides what a double click runs.
      */
     private final List entries = new ArrayList();
     private final PendingSet pending = new PendingSet();
     /**
      * Maps a session node to its ConsoleTab, so the console can be unregistered when the session
      * disappears.
      */
     private final Map consoles = new HashMap();
     /**
      * tree and model stay null until bound; refresh skips syncing the tree while model is null.
      */
     private JTree tree;
     private DefaultTreeModel model;
     /**
      * Any of these items may stay unset; enable() passes over null ones.
      */
     private JMenuItem closeItem;
     private JMenuItem exportItem;
     private JMenuItem removeItem;
     private JMenuItem deleteItem;
     /**
      * Both are created together by the first load and then reused.
      */
     private JFrame resultWindow;
     private StatusPanel results;

     public TreeHost() {
          rootNode.setValue(root);
     }

     public TreeNode getRoot() {
          return root;
     }

     public void bindTree(JTree t) {
          tree = t;
     }

     public void bindModel(DefaultTreeModel m) {
          model = m;
     }

     public void addEntry(MenuEntry entry) {
          entries.add(entry);
     }

     public void setCloseItem(JMenuItem item) {
          closeItem = item;
     }

     public void setExportItem(JMenuItem item) {
          exportItem = item;
     }

     public void setRemoveItem(JMenuItem item) {
          removeItem = item;
     }

     public void setDeleteItem(JMenuItem item) {
          deleteItem = item;
     }

     /**
      * Adds a node for each open session the tree lacks, removes the nodes of closed
      * ones, and enables the items and entries that apply.
      */
     public void refresh() {
          // Off the event thread, the call is reposted and returns at once, so its effects come
          // later.
          if(!SwingUtilities.isEventDispatchThread()) {
               SwingUtilities.invokeLater(this::refresh);
               return;
          }
          // Example: the sessions are A, B and C and the tree shows A and D. D and its console go,
          // B and C are added, and A stays.
          List open = Arrays.asList(SessionContext.getNodes());
          if(model != null) {
               List shown = new ArrayList();
               // Walks the children from last to first, so a removal doesn't shift the indices of
               // the children still to visit.
               for(int i = root.getChildCount() - 1; i >= 0; i--) {
                    // Each child of the root is expected to carry a Node as its user object.
                    Node node = (Node)((DefaultMutableTreeNode)root.getChildAt(i)).getUserObject();
                    if(open.contains(node))
                         shown.add(node);
                    else {
                         new RemoveNodeTask(this, node).run();
                         if(consoles.containsKey(node))
                              ConsoleTab.unregister((ConsoleTab)consoles.remove(node));
                    }
               }
               for(Iterator i = open.iterator(); i.hasNext();) {
                    Node session = (Node)i.next();
                    // shown holds only the sessions already in the tree, so each session is added
                    // once.
                    if(!shown.contains(session)) {
                         new AddNodeTask(this, session, rootNode).run();
                         if(session instanceof ConfigContext)
                              addConsole((ConfigContext)session);
                    }
               }
          }
          // Close, export and delete need at least one open session. Remove needs a selected node.
          boolean any = !open.isEmpty();
          boolean selected = SessionContext.currentNode() != null;
          enable(closeItem, any);
          enable(exportItem, any);
          enable(deleteItem, any);
          enable(removeItem, selected);
          for(Iterator i = entries.iterator(); i.hasNext();) {
               Object entry = i.next();
               // Only MenuAction entries are toggled; with no current session they are disabled.
               if(entry instanceof MenuAction) {
                    if(SessionContext.currentSession() != null)
                         ((MenuAction)entry).refreshEnabled();
                    else
                         ((MenuAction)entry).disableItem();
               }
          }
     }

     /** A data set's alert console, under its node: the parameters of the console rules that support it. */
     private void addConsole(ConfigContext session) {
          // The console reads its model through this supplier, which returns the session itself.
          ConsoleTab console = new ConsoleTab(() -> (ConfigKey)session);
          console.syncEntries(session);
          consoles.put(session, console);
          // The console node goes under the session's node rather than under the root.
          new AddNodeTask(this, console, (Node)session).run();
     }

     private static void enable(JMenuItem item, boolean on) {
          if(item != null)
               item.setEnabled(on);
     }

     public void runAction(TestSession session, FilterBase rule) {
          load(session, rule, null);
     }

     public void runCallAction(TestSession session, Object call, FilterBase rule) {
          load(session, rule, String.valueOf(call));
     }

     /** Loads the rule's view of the session off the event thread into a tab of the result window. */
     private void load(TestSession session, FilterBase rule, String highlight) {
          // If the rule's name is refused, the call is dropped; completeLoad frees the name when
          // the load ends.
          if(!pending.add(rule.getName()))
               return;
          StatusPanel status = resultPanel();
          // runAction passes a null highlight; runCallAction passes the call's text.
          new Thread(new NodeLoadTask(this, status.getTabs(), rule, pending, session, status, false, highlight)).start();
     }

     private StatusPanel resultPanel() {
          // JFrame hides on close by default, so setVisible(true) brings back a closed window with
          // its tabs intact.
          if(results == null) {
               results = new StatusPanel(new TabManager());
               resultWindow = new JFrame(Locale2.getAppTitle());
               resultWindow.getContentPane().add(results);
               resultWindow.setSize(800, 600);
          }
          resultWindow.setVisible(true);
          return results;
     }

     public void expandAll() {
          // getRowCount is read on each pass, so the rows revealed by an expansion are visited too
          // and the whole tree opens.
          for(int i = 0; i < tree.getRowCount(); i++)
               tree.expandRow(i);
     }

     public void collapseAll() {
          // Runs backwards because collapsing a row drops only the rows after it, which were
          // already visited.
          for(int i = tree.getRowCount() - 1; i >= 0; i--)
               tree.collapseRow(i);
     }

     /** Copies the selected node's name. */
     public void copy() {
          Node node = SessionContext.currentNode();
          // With nothing selected, the clipboard is left unchanged.
          if(node != null)
               Toolkit.getDefaultToolkit().getSystemClipboard().setContents(new StringSelection(node.getName()), null);
     }

     /** Opens the files the clipboard holds. */
     public void paste() {
          try {
               // Fails when the clipboard holds no file list. A file that fails to open stops the
               // rest, and the error is only logged.
               List files = (List)Toolkit.getDefaultToolkit().getSystemClipboard().getData(DataFlavor.javaFileListFlavor);
               for(Iterator i = files.iterator(); i.hasNext();)
                    SessionContext.openFile((File)i.next());
          }
          catch(Exception e) {
               logger.info(e.toString());
          }
          // Runs even after a failure, so files opened before the failure appear in the tree.
          refresh();
     }

     /** Closes the selected session. */
     public void delete() {
          Node node = SessionContext.currentNode();
          // A selected node that is not an open session makes close return without change.
          if(node != null)
               SessionContext.close(node);
          refresh();
     }

     public void reload() {
          refresh();
     }

     /** Orders the session nodes by name. */
     public void sort() {
          List children = new ArrayList();
          for(Enumeration e = root.children(); e.hasMoreElements();)
               children.add(e.nextElement());
          // Sorts by the user object's string form, not by getName, and case-sensitively: "b",
          // "A", "a" become "A", "a", "b".
          children.sort(Comparator.comparing(c -> String.valueOf(((DefaultMutableTreeNode)c).getUserObject())));
          root.removeAllChildren();
          for(Iterator i = children.iterator(); i.hasNext();)
               root.add((DefaultMutableTreeNode)i.next());
          // Without a model, the children are reordered but the view is not told.
          if(model != null)
               model.reload();
     }

     public void onPopup(DefaultMutableTreeNode node, MouseEvent me) {
          // Selecting first refreshes the entries' enabled state for the clicked node before the
          // popup reads it.
          select(node);
          JPopupMenu popup = new JPopupMenu();
          for(Iterator i = entries.iterator(); i.hasNext();) {
               JMenuItem item = ((MenuEntry)i.next()).asMenuItem();
               // A menu item has one parent, so an enabled entry is copied into a fresh item that
               // clicks the original. The original stays in its menu.
               if(item.isEnabled()) {
                    JMenuItem copy = new JMenuItem(item.getText());
                    copy.addActionListener(e -> item.doClick(0));
                    popup.add(copy);
               }
          }
          if(node.getUserObject() instanceof TimingBase)
               addChartItems(popup, (TimingBase)node.getUserObject());
          // An empty popup is not shown at all.
          if(popup.getComponentCount() > 0)
               popup.show(me.getComponent(), me.getX(), me.getY());
     }

     /** Each timing node (thread) of a loaded data set offers the chart filters that can chart it. */
     private void addChartItems(JPopupMenu popup, TimingBase timing) {
          Hook[] hooks = timing.getHooks();
          // A null hook array adds nothing.
          for(int i = 0; hooks != null && i < hooks.length; i++) {
               Peer peer = new LeafPeer(timing, (LeafNode)hooks[i]);
               JMenu menu = new JMenu(peer.getName());
               for(Iterator f = PeerFilter.applicable(peer).iterator(); f.hasNext();) {
                    FilterBase filter = (FilterBase)f.next();
                    menu.add(new JMenuItem(filter.getName())).addActionListener(e -> runAction(peer, filter));
               }
               // A hook with no applicable chart filter gets no submenu.
               if(menu.getItemCount() > 0)
                    popup.add(menu);
          }
     }

     /** A double click on a node runs the first entry that applies to it; on a console it opens the console. */
     public void onClick(DefaultMutableTreeNode node, int clicks) {
          select(node);
          // A single click only selects and refreshes.
          if(clicks < 2)
               return;
          // Checks go in order: a console node, then a ConfigContext node, and only then the
          // entries.
          if(node.getUserObject() instanceof ConsoleTab) {
               ((ConsoleTab)node.getUserObject()).showWindow();
               return;
          }
          if(node.getUserObject() instanceof ConfigContext) {
               new ControlFrame(new ControlPanel(), ((ConfigContext)node.getUserObject()).getTitle(), 0).getFrame().setVisible(true);
               return;
          }
          // Runs only the first enabled entry, in the order the entries were added.
          for(Iterator i = entries.iterator(); i.hasNext();) {
               JMenuItem item = ((MenuEntry)i.next()).asMenuItem();
               if(item.isEnabled()) {
                    item.doClick(0);
                    return;
               }
          }
     }

     private void select(DefaultMutableTreeNode node) {
          // A user object that is not a Node leaves the selection unchanged, but refresh still
          // runs.
          if(node.getUserObject() instanceof Node)
               SessionContext.selectNode((Node)node.getUserObject());
          refresh();
     }

     static boolean canModifyTree(TreeHost host) {
          // Node tasks may edit the tree only when a model is bound and they run on the event
          // thread.
          return host.model != null && SwingUtilities.isEventDispatchThread();
     }

     static DefaultTreeModel getTreeModel(TreeHost host) {
          return host.model;
     }

     static JTree getTree(TreeHost host) {
          return host.tree;
     }

     /** Shows a new node, and selects it when it is a session. */
     static void nodeAdded(TreeHost host, Node node, Node parent, TreePath childPath, TreePath parentPath) {
          // Before a tree is bound, added nodes are neither expanded nor selected.
          if(host.tree == null)
               return;
          host.tree.expandPath(parentPath);
          // Only direct children of the root are sessions and get selected. A console added under
          // a session only expands its parent.
          if(parent == host.rootNode)
               host.tree.setSelectionPath(childPath);
     }

     /** Ends a load: its view may be loaded again. */
     static void completeLoad(TreeHost host, LoadRequest request, TabManager tabs, PendingSet pendingLoads) {
          // The request's source is either the NodeLoadTask itself or a NodeLoadCompletion that
          // points to it through parent.
          NodeLoadTask task = (NodeLoadTask)(request.getSource() instanceof NodeLoadCompletion
                    ? ((NodeLoadCompletion)request.getSource()).parent : request.getSource());
          // Removes the callback's name; load can run the same rule again only if this is the name
          // it added.
          pendingLoads.remove(task.callback.getName());
     }

     static Logger getLogger() {
          return logger;
     }
}
