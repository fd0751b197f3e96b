/*
 * Maps a string to an int. The shown DefaultResolver always answers 2.
 */
package com.hp.b.a.support;

public interface Resolver {

    public abstract int resolve(String s);
}
