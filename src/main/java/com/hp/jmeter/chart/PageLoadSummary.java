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
        Bucket scopedb[] = profile.getBuckets();
        int scopes = scopedb.length;
        Sample row[] = new Sample[scopes];
        ValueComparator comparator = new ValueComparator();
        long total = 0;
        int i = 0;
        do {
            if (scopes <= i && !skipKey) {
                comparator.sort(row, scopes);
                setRows(row, scopes);
                setTotal(total);
                return;
            }
            Bucket scope = scopedb[i];
            long value = scope.getActive() + scope.getIdle();
            row[i] = new Sample(scope.getKey(), value);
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
