/*
 * Holds one static DefaultResolver, created when the class loads, and returns that same instance
 * to every getResolver caller.
 */
package com.hp.b.a.support;

public class ResolverRegistry {

    public static Resolver getResolver() {
        return resolver;
    }

    private static Resolver resolver = new DefaultResolver();

}
