package com.hp.jmeter.view;

import com.hp.jmeter.cache.LeafNode;
import com.hp.jmeter.cache.TimingBase;
import com.hp.jmeter.model.Peer;

/** The view of one thread of a loaded data set: its own call graph and count tables. */
public class LeafPeer extends Peer {
    /**
     * The thread node becomes the peer's node, the data set its owner.
     */
    public LeafPeer(TimingBase owner, LeafNode node) {
        super(owner, node);
    }
}
