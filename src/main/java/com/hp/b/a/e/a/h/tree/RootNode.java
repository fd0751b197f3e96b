/*
 * Item at the root of a TreePanel tree, reporting kind 0. TreePanel stores the
 * DefaultMutableTreeNode wrapping it as its user object, so it can be passed as the parent to
 * insertItem and appendItem.
 */
package com.hp.b.a.e.a.h.tree;

import com.hp.app.core.util.Strings;

/**
 * Root item of the result tree.
 */
class RootNode implements NodeItem {
  
  final TreePanel owner;
  
  private Object userObject;
  
  private RootNode(TreePanel treePnl) {
    owner = treePnl;
    userObject = null;
  }
  
  public void setUserObject(Object payload) {
    userObject = payload;
  }
  
  public Object getUserObject() {
    return userObject;
  }
  
  public int getKind() {
    return 0;
  }
  
  public String getText() {
    return decodedStrings[0];
  }

  /**
   * Unlike getText, which returns index 0 as it is, the display text passes index 1 to
   * Strings.get.
   */
  public String toString() {
    return Strings.get(decodedStrings[1]);
  }

  /**
   * Package code reaches the private constructor through this one; the marker is ignored and may
   * be null.
   */
  RootNode(TreePanel treePnl, EmptyMarker marker) {
    this(treePnl);
  }

  private static String[] decodedStrings;
  
  static{ 
    String[] sts={
    "".intern(),
    "".intern()};
    decodedStrings = sts;
  }
}
