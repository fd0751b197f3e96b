/*
 * Contract for an object that holds one settable value and reports a kind, flags and a name.
 */
package com.hp.b.a.support;

public interface Node {

    public abstract void setValue(Object obj);

    public abstract Object getValue();

    public abstract int getKind();

    public abstract int getFlags();

    public abstract String getName();
}
