package com.hp.jmeter.cache;

import com.hp.function.descriptor.NodeName;
import java.util.LinkedHashMap;
import java.util.Map;

/** A class of the dump: serial, object id, its type name and its instance fields in declared order. */
final class AssertionHolder {
    private final int serial;
    private final long objId;
    private final int trace;
    private final NodeName type;
    private final Map fields = new LinkedHashMap();
    private long parentOffset;

    AssertionHolder(int serial, long objId, int trace, NodeName type) {
        this.serial = serial;
        this.objId = objId;
        this.trace = trace;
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
