package com.hp.perf.core.conn;

/**
 * Where a monitor connection reads its tests from.
 */
public interface Source {
}
