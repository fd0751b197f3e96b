package com.hp.jmeter.cache;

import com.hp.jmeter.view.LeafPeer;
import com.hp.jmeter.model.Peer;

/**
 * A leaf node containing timing information for a single event. The end offset is <code>-1</code> when it is not known.
 */
public class LeafNode extends Context {
    private Unit tree;

    public int slot2;

    public int index;

    /**
     * Constructor for a node without an end offset.
     * @param slot the parsed slot identifier
     * @param label the <code>String</code> label identifier for the timing line
     * @param tree the <code>Unit</code> parent to this node
     * @param startOffset the start offset from the log file
     */
    public LeafNode(int slot, String label, Unit tree, long startOffset) {
        super(label, tree.getTiming());
        setSlot(slot);
        this.level = slot;
        this.tree = tree;
        this.startOffset = startOffset;
        this.endOffset = -1;
    }

    /**
     * Constructor for a node with both offsets known.
     * @param label the <code>String</code> label identifier for the timing line
     * @param tree the <code>Unit</code> parent to this node
     * @param startOffset the start offset from the log file
     * @param endOffset the end offset from the log file
     */
    public LeafNode(String label, Unit tree, long startOffset, long endOffset) {
        super(label, tree.getTiming());
        this.tree = tree;
        this.startOffset = startOffset;
        this.endOffset = endOffset;
    }

    /** Returns the <code>Unit</code> parent this node is instantiated from. */
    public final Unit getTree() {
        return tree;
    }

    /**
     * Returns the value computed by subtracting the two recorded endpoints.
     * @return the difference between this node's end and start offset values
     */
    @Override
    public final long getDuration() {
        return getEndOffset() - getStartOffset();
    }

    /**
     * Creates a <code>LeafPeer</code> view of this node.
     * @return an instance of <code>LeafPeer</code> which wraps this object
     */
    @Override
    protected final Peer createView() {
        return new LeafPeer(owner, this);
    }

    /**
     * Releases the profile and drops the links that are no longer in use.
     * @return true if the profile or any link is still in use
     */
    public final boolean detachLinks() {
        boolean status = false;
        if (profile != null) { 
            profile.release();
            if (profile.isActive()) {
                status = true;                
                profile.recordSpan(getEndOffset() - getStartOffset(), getOwner().getScale());                
            } else {
                profile = null;
            }
        }
        if (beforeNode != null && beforeNode.isLinked()) {
            status = true;
        } else {
            beforeNode = null;
        }
        if (afterNode != null && afterNode.isLinked()) {
            status = true;
        } else {
            afterNode = null;
        }
        if (lastNode != null && lastNode.isLinked()) {
            return true;
        }                
        lastNode = null; 
        return status;
    }
}
