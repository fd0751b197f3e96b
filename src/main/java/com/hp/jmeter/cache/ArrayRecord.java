package com.hp.jmeter.cache;

import com.hp.function.descriptor.NodeName;

/** An array in a heap dump: its type, its size and the objects its elements refer to. */
public class ArrayRecord extends InstanceRecord {

    public ArrayRecord(long key, NodeName type, int size) {
        super(key, type, size);
    }

    public void setElement(int index, long id) {
        // Names each element reference by its index, e.g. index 3 as "[3]".
        addReference("[" + index + "]", id);
    }
}
