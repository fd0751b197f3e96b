/*
 * Resolves every string to 2, null included, since the argument is never read.
 */
package com.hp.b.a.support;

class DefaultResolver implements Resolver {

    DefaultResolver() {}

    public int resolve(String s) {
        return 2;
    }
}
