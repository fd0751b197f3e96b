package com.hp.jmeter.cache;

import com.hp.function.descriptor.NodeName;
import java.util.LinkedHashMap;
import java.util.Map;

/** A class of the dump: its type name, its instance fields in declared order and the object id of its super class. */
final class AssertionHolder {
    private final NodeName type;
    private final Map fields = new LinkedHashMap();
    private long parentOffset;

    AssertionHolder(int serial, long objId, int trace, NodeName type) {
        this.type = type;
    }

    static NodeName getType(AssertionHolder holder) {
        return holder.type;
    }

    static Map getFields(AssertionHolder holder) {
        return holder.fields;
    }

    static void setParentOffset(AssertionHolder holder, long offset) {
        holder.parentOffset = offset;
    }

    static long getParentOffset(AssertionHolder holder) {
        return holder.parentOffset;
    }
}
