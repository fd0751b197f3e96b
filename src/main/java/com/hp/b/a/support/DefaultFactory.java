/*
 * A Factory that passes expression building straight to ChainBuilder's static methods and turns a
 * connection's tags into a list.
 */
package com.hp.b.a.support;

import com.hp.net.conn.Connection;
import com.hp.net.conn.Expression;
import com.hp.opcode.Criteria;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class DefaultFactory implements Factory {

    public Collection toCollection(Connection connection) {
        return toList(connection);
    }

    public List toList(Connection connection) {
        // Returns a new ArrayList on each call, so changes to the list leave the connection's tag
        // collection as it was.
        return new ArrayList<>(connection.getTags());
    }

    public Object empty() {
        // The empty value is null.
        return null;
    }

    public Expression buildTable(Collection types, Criteria signature, Collection tags, Criteria refSignature) {
        return ChainBuilder.buildTable(types, signature, tags, refSignature);
    }

    public Expression buildChain(Collection types, Criteria signature, Collection tags, Criteria refSignature) {
        return ChainBuilder.buildChain(types, signature, tags, refSignature);
    }
}
