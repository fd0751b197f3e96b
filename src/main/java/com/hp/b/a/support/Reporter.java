/*
 * One-method callback that receives a string to report.
 */
package com.hp.b.a.support;

public interface Reporter {

    public abstract void report(String s);
}
