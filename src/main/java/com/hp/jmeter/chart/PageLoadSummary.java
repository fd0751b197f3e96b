package com.hp.jmeter.chart;

import com.hp.index.merge.IndexedTable;
import com.hp.index.merge.Sample;
import com.hp.index.merge.ValueComparator;
import com.hp.jmeter.model.Peer;
import com.hp.jmeter.cache.Bucket;
import com.hp.jmeter.cache.ProfileNode;
import com.hp.opcode.CodeSet;

/**
 * Summary of the combined active and idle time of each bucket of the
 * sampler's profile.
 */
final class PageLoadSummary extends IndexedTable {

    /** The sampler, released on reset. **/
    private Peer sampler;

    /**
     * Constructs the summary, sorting the samples by value.
     */
    public PageLoadSummary(Peer sampler) {
        super(2);
        boolean skipKey = BaseFilter.skipChecks;
        this.sampler = sampler;
        ProfileNode profile = sampler.getProfile();
        Bucket buckets[] = profile.getBuckets();
        int size = buckets.length;
        Sample rows[] = new Sample[size];
        ValueComparator comparator = new ValueComparator();
        long total = 0;
        int i = 0;
        do {
            if (size <= i && !skipKey) {
                comparator.sort(rows, size);
                setRows(rows, size);
                setTotal(total);
                return;
            }
            Bucket bucket = buckets[i];
            long value = bucket.getCpuTime() + bucket.getIdle();
            rows[i] = new Sample(bucket.getMethod(), value);
            total += value;
            i++;
        } while (!skipKey);
    }

    /**
     * Overrides the inherited implementation to always return false.
     */
    @Override
    public boolean isSupported() {
        return false;
    }

    /**
     * Overrides the base implementation to discard the sampler reference.
     */
    @Override
    public void release() {
        sampler = null;
    }

    /**
     * No-op code set property setter.
     */
    @Override
    public void refresh(CodeSet set) {
    }

}
