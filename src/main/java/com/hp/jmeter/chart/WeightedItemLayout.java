package com.hp.jmeter.chart;

import com.hp.index.merge.AbsValueComparator;
import com.hp.index.merge.RowEntry;
import com.hp.common.core.table.model.ChunkTable;
import com.hp.jmeter.model.Peer;
import com.hp.jmeter.cache.Accumulator;
import com.hp.jmeter.cache.ChunkInfo;

/**
 * WeightedItemLayout lists the chunks of a peer, each with its count, sorted, together with the grand total.
 * This is the variant of SizedItemLayout that uses the counts instead of the totals.
 * @see com.hp.jmeter.chart.SizedItemLayout
 */
final class WeightedItemLayout extends ChunkTable {

    /** Peer whose chunks are listed. */
    private Peer source;
    
    /** Cache of the label that describes the chart. */
    private static String text;

    /**
     * Constructs a WeightedItemLayout object.
     * @param source Peer containing the chunks that are listed.
     */
    public WeightedItemLayout(Peer source) {
        super(source.getChunkSet());

        this.source = source;

        ChunkInfo[] chunks = source.getChunkSet().getChunks();

        RowEntry[] entries = new RowEntry[chunks.length];

        long total = 0;
        for (int index = 0; index < entries.length; ++index) {
            long count = chunks[index].getCount();
            entries[index] = new RowEntry(chunks[index].getKey(), count);
            total += count;
        }
        new AbsValueComparator().sort(entries, entries.length);

        setEntries(entries, entries.length);
        setTotal(total);
    }

    /**
     * Helper that measures an accumulator.  This override uses its count.
     * @param acc Accumulator being measured.
     * @return Count of the accumulator.
     */
    @Override
    protected long measure(Accumulator acc) {
        return acc.getCount();
    }

    /**
     * This helper gets the title used for the column headings.
     * @return Text of the title.
     */
    @Override
    public String getTitle() {
        return text;
    }

    /**
     * This boolean method decides if the item list should be sorted in ascending order.  It uses the
     * setting of the peer.
     * @return True if ascending order.
     */
    @Override
    protected boolean isAscending() {
        return source.getSettings().isEnabled();
    }

    // Decodes the masked title text.
    static {
        char[] chars = "".toCharArray();
        int index = 0;
        if (chars.length > 0) do {
            int key;
            switch (index % 5) {
                case 0:
                    key = 99;
                    break;
                case 1:
                    key = 121;
                    break;
                case 2:
                    key = 95;
                    break;
                case 3:
                    key = 40;
                    break;
                default:
                    key = 34;
                    break;
            }
            chars[index] ^= key;
            index++;
        } while (index < chars.length);
        text = new String(chars).intern();
    }
}
