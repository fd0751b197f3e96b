package com.hp.jmeter.chart;

import com.hp.index.merge.AbsValueComparator;
import com.hp.index.merge.RowEntry;
import com.hp.common.core.table.model.ChunkTable;
import com.hp.jmeter.model.Peer;
import com.hp.jmeter.cache.Accumulator;
import com.hp.jmeter.cache.ChunkInfo;

/**
 * SizedItemLayout lists the chunks of a peer, each with its total, sorted, together with the grand total.
 * This is the variant of WeightedItemLayout that uses the totals instead of the counts.
 * @see com.hp.jmeter.chart.WeightedItemLayout
 */
final class SizedItemLayout extends ChunkTable {

    /** Peer whose chunks are listed. */
    private Peer source;
    
    /** Cache of the label that describes the chart. */
    private static String text;

    /**
     * Constructs a SizedItemLayout object.
     * @param source Peer containing the chunks that are listed.
     */
    public SizedItemLayout(Peer source) {
        super(source.getChunkSet());

        this.source = source;

        ChunkInfo[] chunks = source.getChunkSet().getChunks();

        RowEntry[] entries = new RowEntry[chunks.length];

        long total = 0;
        for (int index = 0; index < entries.length; ++index) {
            long count = chunks[index].getTotal();
            entries[index] = new RowEntry(chunks[index].getKey(), count);
            total += count;
        }
        new AbsValueComparator().sort(entries, entries.length);

        setEntries(entries, entries.length);
        setTotal(total);
    }

    /**
     * Helper that measures an accumulator.  This override uses its total.
     * @param acc Accumulator being measured.
     * @return Total of the accumulator.
     */
    @Override
    protected long measure(Accumulator acc) {
        return acc.getTotal();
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

    /** Releases the peer and the entries held by this layout. */
    @Override
    public void release() {
        super.release();

        source = null;
        setEntries((RowEntry[]) null, 0);
    }

    // Decodes the masked title text.
    static {
        char[] chars = "".toCharArray();
        int index = 0;
        if (chars.length > 0) do {
            int key;
            switch (index % 5) {
                case 0:
                    key = 47;
                    break;
                case 1:
                    key = 15;
                    break;
                case 2:
                    key = 70;
                    break;
                case 3:
                    key = 95;
                    break;
                default:
                    key = 14;
                    break;
            }
            chars[index] ^= key;
            index++;
        } while (index < chars.length);
        text = new String(chars).intern();
    }
}
