package com.hp.jmeter.cache;

import com.hp.function.descriptor.NodeName;
import java.util.LinkedHashMap;
import java.util.Map;

/** A class of the dump: its type name, its instance fields in declared order and the object id of its super class. */
final class DumpClass {
    private final NodeName type;
    /**
     * A LinkedHashMap, so iteration gives the fields in the order they were put.
     */
    private final Map fields = new LinkedHashMap();
    /**
     * 0 until setParentOffset is called.
     */
    private long parentOffset;

    DumpClass(int serial, long objId, int trace, NodeName type) {
        this.type = type;
    }

    static NodeName getType(DumpClass holder) {
        return holder.type;
    }

    static Map getFields(DumpClass holder) {
        return holder.fields;
    }

    static void setParentOffset(DumpClass holder, long offset) {
        holder.parentOffset = offset;
    }

    static long getParentOffset(DumpClass holder) {
        return holder.parentOffset;
    }
}
