package com.hp.jmeter.cache;

import java.util.Vector;

/**
 * A profile of a loaded data set: a call graph of methods (buckets) and calls (links), or a group of threads.
 * Its flags tell which kinds of data it holds.
 */
public class ProfileNode extends Unit implements Series {
    public int index;
    private final String name;
    private TimingBase timing;
    private final int flags;
    protected final Vector buckets = new Vector();
    protected final Vector links = new Vector();
    private float sampleInterval;
    private long elapsed;

    public ProfileNode(String name, TimingBase timing) {
        this(name, timing, 0);
    }

    protected ProfileNode(String name, TimingBase timing, int flags) {
        this.name = name;
        this.timing = timing;
        this.flags = flags;
    }

    public String getName() {
        return name;
    }

    public TimingBase getTiming() {
        return timing;
    }

    public ProfileNode getNode() {
        return this;
    }

    /** True if any bit of the mask is set. */
    public boolean hasFlag(int mask) {
        // E.g. flags 0b101 with mask 0b110 gives true through the shared bit.
        return (flags & mask) != 0;
    }

    public Bucket[] getBuckets() {
        return (Bucket[]) buckets.toArray(new Bucket[buckets.size()]);
    }

    public ChildLink[] getLinks() {
        return (ChildLink[]) links.toArray(new ChildLink[links.size()]);
    }

    /** The methods as a table of durations: a chunk each, its samples and its time. */
    public ChunkInfo[] getChunks() {
        Bucket[] methods = getBuckets();
        ChunkInfo[] chunks = new ChunkInfo[methods.length];
        for (int i = 0; i < methods.length; i++) {
            Accumulator self = new Accumulator(methods[i].getMethod());
            self.add(methods[i].getCount(), methods[i].getTime());
            chunks[i] = new ChunkInfo(methods[i].getMethod(), new Accumulator[] { self });
        }
        return chunks;
    }

    /** The methods that no other method of the graph calls. */
    public Bucket[] getRoots() {
        // Vector.remove drops the first equal entry; a method that calls itself is its own callee
        // and so is no root.
        Vector roots = new Vector(buckets);
        for (int i = 0; i < links.size(); i++)
            roots.remove(((ChildLink) links.get(i)).getTarget());
        return (Bucket[]) roots.toArray(new Bucket[roots.size()]);
    }

    float getSampleInterval() {
        return sampleInterval;
    }

    /** Sets the time of one sample and gives each method the time of the samples counted on its calls. */
    public void setSampleInterval(float sampleInterval) {
        // Each call adds the link times again, so calling it twice doubles them.
        this.sampleInterval = sampleInterval;
        for (int i = 0; i < buckets.size(); i++) {
            Bucket caller = (Bucket) buckets.get(i);
            for (int j = 0; j < caller.getChildren().size(); j++) {
                long time = ((ChildLink) caller.getChildren().get(j)).getTotalTime();
                ((ChildLink) caller.getChildren().get(j)).getTarget().add(0L, time, time, 0L);
                caller.addChildTime(time);
            }
        }
        // Found after the loop, since a root's time is the child time summed there: 4 samples to
        // one callee at interval 10 give 40.
        Bucket[] roots = getRoots();
        for (int i = 0; i < roots.length; i++)
            roots[i].add(0L, roots[i].getChildTime(), roots[i].getChildTime(), 0L);
    }

    /** Drops the methods' ties to this graph. */
    public void release() {
        for (int i = 0; i < buckets.size(); i++) {
            Bucket bucket = (Bucket) buckets.get(i);
            // Clears the context only if it still points to this graph's bucket, leaving one set
            // by another graph.
            if (bucket.getMethod().context == bucket)
                bucket.getMethod().context = null;
        }
    }

    /** True if the profile holds samples. */
    @Override
    public boolean isActive() {
        for (int i = 0; i < links.size(); i++) {
            // A graph with buckets but no sampled link is inactive.
            if (((ChildLink) links.get(i)).count > 0)
                return true;
        }
        return false;
    }

    /** Adds the span of a timing node that holds this profile. */
    public void recordSpan(long span, float scale) {
        // Truncated: a span of 1000 at scale 0.5 adds 500, and 3 at 0.5 adds 1.
        elapsed += (long) (span * scale);
    }

    public long getElapsed() {
        return elapsed;
    }

    /** Ties the profile to the data set after it is loaded or rebuilt. */
    public void update(TimingBase timing) {
        this.timing = timing;
    }
}
