package com.hp.jmeter.cache;

/** A primitive value type of the heap dump: its size in bytes and its name. */
final class PrimitiveType {
    /**
     * 1, 2 or 4 bytes are read as such; DumpRecord.readValue reads any other size as 8 bytes.
     */
    private final int size;
    private final String name;

    PrimitiveType(int size, String name) {
        this.size = size;
        this.name = name;
    }

    static int getSize(PrimitiveType type) {
        return type.size;
    }

    static String getName(PrimitiveType type) {
        return type.name;
    }
}
