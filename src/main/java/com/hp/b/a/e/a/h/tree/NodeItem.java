package com.hp.b.a.e.a.h.tree;

/**
 * Item held by a node of the result tree.
 *
 */
public interface NodeItem {

    void setUserObject(Object userObject);

    Object getUserObject();

    int getKind();

    String getText();

}
