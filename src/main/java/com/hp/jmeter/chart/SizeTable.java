/*
 * Table that lists a peer's size-statistics chunks as rows of key and total, sorted with
 * AbsValueComparator, and records the sum of all totals. The sort direction reported by
 * isAscending follows whether the peer's timing is enabled, so the peer is kept until release
 * clears it along with the rows. The title is decoded once in a static block.
 */
package com.hp.jmeter.chart;

import com.hp.index.merge.RowEntry;
import com.hp.index.merge.AbsValueComparator;
import com.hp.common.core.table.model.ChunkTable;
import com.hp.jmeter.model.Peer;
import com.hp.jmeter.cache.Accumulator;
import com.hp.jmeter.cache.ChunkInfo;

final class SizeTable extends ChunkTable {
    private Peer source;

    private static String title;

    static {
        title = decodeString("");
    }

    public SizeTable(final Peer source) {
        super(source.getSizeStats());
        this.source = source;
        // The sum uses a long. For example, chunk totals of 300 and 200 give two rows and a
        // recorded total of 500.
        long total = 0;
        final ChunkInfo[] chunks = source.getSizeStats().getChunks();
        final RowEntry[] values = new RowEntry[chunks.length];
        for (int i = 0; i < chunks.length; i++) {
            final long size = chunks[i].getTotal();
            values[i] = new RowEntry(chunks[i].getKey(),size);
            total += size;
        }
        new AbsValueComparator().sort(values,values.length);
        setEntries(values,values.length);
        setTotal(total);
    }

    @Override
    protected long measure(final Accumulator summary) {
        // Measures an accumulator by its own total.
        return summary.getTotal();
    }

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public void release() {
        // The superclass is released first, then the peer and rows are cleared. isAscending must
        // not run afterwards because source is null.
        super.release();
        source = null;
        setEntries((RowEntry[])null,0);
    }


    @Override
    protected boolean isAscending() {
        return source.getTiming().isEnabled();
    }

    /**
     * XORs a copy of the chars with five keys cycling by index modulo 5, for example index 5 uses
     * 5 % 5 = 0, which is key 53, and interns the result.
     */
    private static String decodeString(final String name) {
        final char[] chars = name.toCharArray();
        final int count = 5;
        int i = 0;
        if (chars.length > 0) do {
            final int key;

            switch (i % count) {
                case 0:
                    key = 53;
                    break;
                case 1:
                    key = 92;
                    break;
                case 2:
                    key = 109;
                    break;
                case 3:
                    key = 23;
                    break;
                default:
                    key = 47;
            }
            chars[i] ^= key;

            ++i;
        } while (i < chars.length);

        return new String(chars).intern();
    }
}
