/*
 * Contract for linking and unlinking pairs of nodes, appending or removing single nodes, and
 * clearing all links.
 */
package com.hp.b.a.support;

public interface Linker {

    public abstract void link(Node node, Node node1);

    public abstract void append(Node node);

    public abstract void unlink(Node node, Node node1);

    public abstract void remove(Node node);

    public abstract void clear();
}
