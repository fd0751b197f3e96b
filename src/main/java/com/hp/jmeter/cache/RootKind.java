package com.hp.jmeter.cache;

/** One kind of heap root: the ids and fixed bytes that follow its object id. */
final class RootKind {
    private final int idCount;
    private final int fixedSize;
    private final String name;

    RootKind(int idCount, int fixedSize, String name) {
        this.idCount = idCount;
        this.fixedSize = fixedSize;
        this.name = name;
    }

    /**
     * Static accessors take the kind as an argument, so a null kind throws NullPointerException.
     */
    static int getIdCount(RootKind kind) {
        return kind.idCount;
    }

    static int getFixedSize(RootKind kind) {
        return kind.fixedSize;
    }

    static String getName(RootKind kind) {
        return kind.name;
    }
}
