package com.hp.jmeter.chart;

import com.hp.common.core.table.model.ChunkTable;
import com.hp.index.merge.RowEntry;
import com.hp.index.merge.AbsValueComparator;
import com.hp.jmeter.model.Peer;
import com.hp.jmeter.cache.Accumulator;
import com.hp.jmeter.cache.ChunkInfo;

/**
 * Table of the chunk durations of the sampler's root profile.
 */
final class ResponseTimeChart extends ChunkTable {

    private static String title;
    static {
        char key[] = "".toCharArray();
        int i = 0;
        if (key.length > 0) do {
            key[i] = (char) (key[i] ^ ";IF;a".charAt(i % 5));
            i++;
        } while (i < key.length);
        title = new String(key).intern();
    }

    /** The sampler, released on reset. **/
    private Peer sampler;

    /**
     * Constructs the response time chart, sorting the rows by duration.
     *
     * @param sampler the local sampler
     */
    public ResponseTimeChart(Peer sampler) {
        super(sampler.getRootProfile());
        boolean skipKey = BaseFilter.skipChecks;
        this.sampler = sampler;
        ChunkInfo[] chunks = sampler.getRootProfile().getChunks();
        int size = chunks.length;
        RowEntry rows[] = new RowEntry[size];
        AbsValueComparator sorter = new AbsValueComparator();
        long total = 0;
        int i = 0;
        do {
            if (size <= i && !skipKey) {
                sorter.sort(rows, size);
                setRows(rows, size);
                setTotal(total);
                return;
            }
            ChunkInfo chunk = chunks[i];
            long value = chunk.getTotal();
            rows[i] = new RowEntry(chunk.getKey(), value);
            total += value;
            i++;
        } while (!skipKey);
    }

    /**
     * Overrides the base implementation, returning the count value of
     * the accumulator.
     */
    @Override
    protected long measure(Accumulator accumulator) {
        return accumulator.getCount();
    }

    /**
     * Overrides the base implementation, returning the decoded title.
     */
    @Override
    public String getTitle() {
        return title;
    }

    /**
     * Overrides the base implementation, returning true if the local
     * sampler's timing is enabled.
     */
    @Override
    protected boolean isAscending() {
        return sampler.getTiming().isEnabled();
    }

    /**
     * Overrides the base implementation to discard the sampler reference
     * and the rows.
     */
    @Override
    public void release() {
        super.release();
        sampler = null;
        setRows((RowEntry[]) null, 0);
    }

}
