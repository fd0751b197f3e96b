/*
 * Contract for turning a connection into a tag collection and for building chain and table
 * expressions from opcodes, two signatures and tags. DefaultFactory implements it by delegating to
 * ChainBuilder.
 */
package com.hp.b.a.support;

import com.hp.net.conn.Connection;
import com.hp.net.conn.Expression;
import com.hp.opcode.Criteria;

import java.util.Collection;

public interface Factory {

    public abstract Collection toCollection(Connection connection);

    public abstract Expression buildChain(Collection collection, Criteria criteria, Collection collection1, Criteria criteria1);

    public abstract Expression buildTable(Collection collection, Criteria criteria, Collection collection1, Criteria criteria1);

    /**
     * DefaultFactory returns null here.
     */
    public abstract Object empty();
}
