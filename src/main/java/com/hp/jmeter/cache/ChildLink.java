package com.hp.jmeter.cache;

/**
 * A call from one method of a call graph to another, with the samples taken in the callee itself (direct) and
 * in it or below it (count).
 */
public class ChildLink {
    /**
     * Counts the samples in the callee and below it, so it is at least direct.
     */
    public int count;
    private final ProfileNode graph;
    private final Bucket source;
    private final Bucket target;
    private long direct;

    ChildLink(ProfileNode graph, Bucket source, Bucket target) {
        this.graph = graph;
        this.source = source;
        this.target = target;
    }

    /** The caller. */
    public Bucket getSource() {
        return source;
    }

    public Bucket getTarget() {
        return target;
    }

    public void addDirectCount(int samples) {
        direct += samples;
    }

    /** The samples in the callee itself. */
    public long getChildCount() {
        return direct;
    }

    /** The samples in the methods the callee calls. */
    public long getSiblingCount() {
        // E.g. count 10 and direct 4 give 6.
        return count - direct;
    }

    /** The time of all samples through this call. */
    public long getTotalTime() {
        // The float product is truncated: 3 samples at an interval of 2.5 give 7.
        return (long) (count * graph.getSampleInterval());
    }

    /** The time of the samples in the methods the callee calls. */
    public long getChildTime() {
        // Same truncation, applied to the samples below the callee.
        return (long) (getSiblingCount() * graph.getSampleInterval());
    }

    // the charts read the link under these names
    public Bucket getParent() { return getSource(); }
    public Bucket getCaller() { return getSource(); }
    public Bucket getChild() { return getTarget(); }
    public Bucket getCallee() { return getTarget(); }
    public long getCount() { return count; }
}
