package com.hp.jmeter.cache;

import com.hp.function.descriptor.NodeName;

/** An object in a heap dump: its type, its size and its references by field. */
public class InstanceRecord extends Key {
    private final NodeName type;
    private final long size;

    public InstanceRecord(long key, NodeName type, int size) {
        super(key);
        this.type = type;
        // Treats the size as unsigned: -1 becomes 4294967295.
        this.size = size & 0xFFFFFFFFL;
    }

    @Override
    public NodeName getType() {
        return type;
    }

    @Override
    public String describe(boolean verbose) {
        // E.g. an id of 255 shows as the type name, '@' and "ff".
        return type.getName(verbose) + '@' + Long.toHexString(key);
    }

    @Override
    public long getSize() {
        return size;
    }
}
