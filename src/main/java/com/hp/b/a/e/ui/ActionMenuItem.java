package com.hp.b.a.e.ui;

import com.hp.tools.core.calls.CallNode;
import com.hp.b.a.f.rules.FilterBase;
import com.hp.function.descriptor.TestSession;
import com.hp.b.a.support.Node;
import com.hp.b.a.support.SessionContext;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JMenuItem;

/**
 * A menu item with a fixed label that runs a filter action
 * through the tree. It is enabled only while the action
 * applies to the current test session.
 */
public class ActionMenuItem extends JMenuItem implements MenuAction, ActionListener {
    public JMenuItem asMenuItem() {
         return this;
    }
    public void actionPerformed(ActionEvent e) {
         Node context = SessionContext.currentNode();
         if(context.getKind() == 12) {
              // call nodes are handed to the tree with their session and call
              CallNode callNode = (CallNode)context;
              tree.runCallAction(callNode.getSession(),
                                      callNode.getCall(), action);
         }
         else {
              // the action must apply to the current test session
              TestSession current = SessionContext.currentSession();
              assert action != null && action.appliesTo(current);
              tree.runAction(current, action);
         }
    }
    public void refreshEnabled() {
         TestSession c = SessionContext.currentSession();
         setEnabled(action.appliesTo(c));
    }
    /**
     * Disable the menu item.
     */
    public void disableItem() {
         setEnabled(false);
    }
    /**
     * Construct a menu item with the given string and action.
     * Also enables the menu item if (and only if)
     * the given action applies to the current test session.
     * The tree runs the action when the item is chosen.
     */
    public ActionMenuItem(String name, FilterBase act, TreeHost treeIn) {
         super(name);
         action = act;
         tree = treeIn;
         TestSession ctx = SessionContext.currentSession();
         setEnabled(action.appliesTo(ctx));
         addActionListener(this);
    }
    /**
     * The filter object that is called.
     */
    protected FilterBase action;
    /**
     * The tree that runs the action.
     */
    protected TreeHost tree;
}
