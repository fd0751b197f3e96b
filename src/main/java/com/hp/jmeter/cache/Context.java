package com.hp.jmeter.cache;

import com.hp.index.merge.ValueTableModel;
import com.hp.jmeter.chart.ChartCallback;
import com.hp.jmeter.chart.model.Histogram;
import com.hp.jmeter.chart.BaseFilter;
import com.hp.jmeter.model.Peer;
import com.hp.jmeter.sample.SampleOwner;

/**
 * Base class of timing nodes, holding offsets, sample, CPU and GC ranges, links and cost values.
 */
public abstract class Context implements Hook {
    public int id;
    public int level;
    protected long startOffset, endOffset, sampleStart, sampleEnd, cpuStart, cpuEnd, gcStart, gcEnd;
    
    protected ProfileNode profile;
    protected NodeRef beforeNode, afterNode, lastNode;
    
    protected boolean gcSet, sampleSet, cpuSet;
    private boolean labelSet;
    private float weight, totalCost, sizeCost, peakCost;
    protected TimingBase owner;

    private Histogram stats;

    private String label;

    /**
     * Constructor called by derived class.
     * @param label the label to apply to this node
     * @param owner the <code>TimingBase</code> instance that owns this node
     */
    protected Context(String label, TimingBase owner) {
        this.label = label;
        this.owner = owner;
    }

    /**
     * Test to indicate whether any of this context node links are set.
     * @return true if the profile, the "before" node or the "last" node is set
     */
    public boolean hasLinks() {
        return profile != null || (beforeNode != null) || (lastNode != null);
    }

    /** Applies the profiler instance associated with this context node. */
    public final void setProfile(ProfileNode profile) {
        this.profile = profile;
    }

    /** Applies the start position for this context relative to the timing file. */
    public final void setStartOffset(long startOffset) {
        this.startOffset = startOffset;
    }

    /** Applies the end position for this context relative to the timing file. */
    public final void setEndOffset(long endOffset) {
        this.endOffset = endOffset;
    }

    /** Applies the current "before" node of the containing timing node. */
    public final void setBeforeNode(NodeRef ref) {
        this.beforeNode = ref;
    }

    /** Applies the current "after" node of the containing timing node. */
    public final void setAfterNode(NodeRef ref) {
        this.afterNode = ref;
    }

    /** Applies the current "last" node of the containing timing node. */
    public final void setLastNode(NodeRef ref) {
        this.lastNode = ref;
    }

    /** Applies the weight value of this context. */
    public final void setWeight(float weight) {
        this.weight = weight;
    }

    /** Applies the size cost value of this context. */
    public final void setSizeCost(float sizeCost) {
        this.sizeCost = sizeCost;
    }

    /** Applies the peak cost value of this context. */
    public final void setPeakCost(float peakCost) {
        this.peakCost = peakCost;
    }

    /**
     * Sets the slot identifier for this context and marks it for inclusion in the label.
     * @param slot the int to use
     */
    public void setSlot(int slot) {
        this.id = slot;
        labelSet = true;
    }

    /**
     * Sets the "sampleStart" and "sampleEnd" value for this context.
     * @param sampleStart the start sample offset
     * @param sampleEnd the end sample offset
     */
    public final void setSampleRange(long sampleStart, long sampleEnd) {
        this.sampleStart = sampleStart;
        this.sampleEnd = sampleEnd;
        sampleSet = true;
    }

    /**
     * Sets the CPU start end values for this context.
     * @param cpuStart the start cpu busy offset
     * @param cpuEnd the end cpu busy offset
     */
    public final void setCpuRange(long cpuStart, long cpuEnd) {
        this.cpuStart = cpuStart;
        this.cpuEnd = cpuEnd;
        cpuSet = true;
    }

    /**
     * Sets the GC start end values for this context.
     * @param gcStart the start garbage collection start offset
     * @param gcEnd the end garbage collection offset
     */
    public final void setGcRange(long gcStart, long gcEnd) {
        this.gcStart = gcStart;
        this.gcEnd = gcEnd;
        gcSet = true;
    }

    /** Returns the profiler instance associated with this context node. */
    public final ProfileNode getProfile() {
        return profile;
    }

    public final ProfileNode getNode() {
        return profile;
    }

    /** Returns this context's "before" node from the containing timing node. */
    public final NodeRef getBeforeNode() {
        return beforeNode;
    }

    /** Returns this context's "after" node from the containing timing node. */
    public final NodeRef getAfterNode() {
        return afterNode;
    }

    /** Returns this context's "last" node from the containing timing node. */
    public final NodeRef getLastNode() {
        return lastNode;
    }

    /** Returns this context's input start offset. */
    public final long getStartOffset() {
        return startOffset;
    }

    /** Returns this context's input end offset. */
    public final long getEndOffset() {
        return endOffset;
    }

    public long getStart() {
        return getStartOffset();
    }

    public long getSize() {
        return getDuration();
    }

    public boolean isActive() {
        return profile != null && profile.isActive();
    }

    /** Returns the parent to this context node. */
    public final TimingBase getOwner() {
        return owner;
    }

    /** Returns the heap graph of the data set that owns this node. */
    public final GraphConfig getConfig() {
        return owner.getConfig();
    }

    /** Returns the number of objects in this node's table of counts (its "before" node). */
    public long getCount() {
        long count = 0;
        if (beforeNode != null) {
            ChunkInfo[] chunks = beforeNode.getChunks();
            for (int i = 0; i < chunks.length; i++)
                count += chunks[i].getCount();
        }
        return count;
    }

    /**
     * Indicates whether a slot identifier has been set for the label.
     * @return true if <code>setSlot</code> has been called
     */
    public final boolean isLabelSet() {
        return labelSet;
    }

    /**
     * Returns the label <code>String</code> for this context. The slot identifier
     * for the context is prepended to the label if the <code>setSlot</code> method has been executed.
     * @param withSlot <code>true</code> if the slot identifier should be prepended
     * @return the label String associated with this node
     */
    public final String getLabel(boolean withSlot) {
        if (labelSet && withSlot)
            return id + "" + label;
        return label;
    }
    
    public boolean isSampleSet() {
        return sampleSet;
    }
    
    public long getSampleStart() {
        return sampleStart;
    }
    
    public long getSampleEnd() {
        return sampleEnd;
    }    

    public boolean isCpuSet() {
        return cpuSet;
    }
    
    public long getCpuStart() {
        return cpuStart;
    }
    
    public long getCpuEnd() {
        return cpuEnd;
    }    

    public boolean isGcMissing() {
        return gcSet && getOwner().isDirty() && !ChartCallback.enabled;
    }    

    public long getGcTime() {
        return getOwner().estimate(gcStart, gcEnd, 0);
    }    
    
    /**
     * Returns the difference between start and end offsets.
     * @return the duration between start and end offsets
     */
    public abstract long getDuration();

    /** Creates a view to associate this context with the parent. */
    protected abstract Peer createView();

    /**
     * Returns the <code>Histogram</code> instance for this parsed timing node.
     * Builds it through the owner if it is not available in the context node yet.
     * @return a Histogram for this node
     */
    public Histogram getStats() {
        if ((stats == null)) {
            stats = owner.buildLayout(this);
        }
        return stats;
    }

    /** Returns this node's <code>Histogram</code> with its shares in reverse order. */
    public Histogram getReversedStats() {
        final Histogram stats = getStats();
        return new Histogram() {
            public int getCount() { return stats.getCount(); }
            public int getColorIndex(int j) { return stats.getColorIndex(stats.getCount() - 1 - j); }
            public float getValue(int j) { return stats.getValue(stats.getCount() - 1 - j); }
        };
    }

    /**
     * Rebuilds the <code>Histogram</code> instance for this parsed timing node through the owner, whether or not one is cached.
     * @return a Histogram for this node
     */
    public Histogram computeStats() {
        stats = owner.buildLayout(this);
        return stats;
    }

    /**
     * Returns true if this node matches the given kind.
     * @param kind the value used to apply matching rules to this node
     * @return true if the node matches
     */
    public boolean matchesKind(int kind) {
        switch (kind) {
            case 0:
            case 1:
                return true;
            case 2:
                if (profile == null) return false;
                return profile.hasFlag(5632);
            case 3:
                if (profile == null) return false;
                return profile.hasFlag(512);
            case 4:
                if (profile == null) return false;
                if (!isSampleSet()) return false;
                return profile.hasFlag(16384);
            case 5: {
                if (lastNode != null && lastNode.isOpen()) return true;
                if (profile == null) return false;
                return profile.hasFlag(1032);
            }
            default:
                return false;
        }
    }

    /**
     * Accumulates the total cost of this context from the profile buckets accepted by the given owner.
     * @param state decides which buckets are included
     */
    public void accumulateSample(SampleOwner state) {
        long cpu = 0, wall = 0, total = 0;
        if (profile != null) {
            Bucket[] buckets = profile.getBuckets();
            for (int i = 0; i < buckets.length; i++) {
                Bucket bucket = buckets[i];
                if (state.includes(bucket.getMethod())) {
                    if (profile.hasFlag(4096))
                        cpu += bucket.getCpuTime();
                    if (profile.hasFlag(512))
                        wall += bucket.getTime();
                    if (profile.hasFlag(1024))
                        total += bucket.getAllocated();
                }
            }
            totalCost = cpu + wall + 0.1f * total;
        } else {
            totalCost = 0;
        }
    }

    /**
     * Accumulates the total cost of this context from the values the given filter produces for its view.
     * @param filter the <code>BaseFilter</code> used to generate statistics for this context
     */
    public void accumulateFilter(BaseFilter filter) {
        Peer view = createView();
        if (filter.accepts(view)) {
            ValueTableModel model = (ValueTableModel)filter.newNode(view, null);
            int count = model.size();
            long total = 0;
            for (int i = 0; i < count; i++)
                total += model.valueAt(i);
            totalCost = total;
        } else {
            totalCost = 0;
        }
    }

    /**
     * Returns the float value for this context defined by the input metric value.
     * @param metric the metric value used to build the ordering
     * @return the resulting float defined from the metric
     */
    public float getMetric(int metric) {
        switch (metric) {
            case 0:
                if (getStats() != null)
                    return weight;
                // falls through
            case 1:
                return getEndOffset() + (-1000000.0f * getStartOffset());
            case 2:
            case 5:
                return totalCost;
            case 3:
                return sizeCost;
            case 4:
                return peakCost;
            default:
                assert false : "";
        }
        return 0;
    }
}
