package com.hp.jmeter.chart;

import com.hp.b.a.e.a.stats.Handler;
import com.hp.index.merge.Flags;
import com.hp.index.merge.MergedTable;
import com.hp.app.core.util.Strings;
import com.hp.jmeter.model.Peer;
import com.hp.jmeter.cache.TimingBase;
import com.hp.jmeter.chart.ChartCallback;
import com.hp.b.a.e.a.stats.SamplerImpl;

/**
 * OutputItemRule builds a histogram chart for peers that have a second part.  The rows of the chart come from a
 * SizeTable built on the peer.
 * @see Handler
 */
public final class OutputItemRule extends BaseFilter {

    /** Contains the column keys of the chart. */
    private static final String[] keys;

    /** Contains the column labels of the chart. */
    private static final String[] labels;

    /** Cache of strings that describe this chart. */
    private static String[] texts = {
        decode(toChars("")),
        decode(toChars("")),
        decode(toChars(""))
    };

    static {
        keys = new String[1];
        keys[0] = Strings.get(decode(toChars("")));

        labels = new String[1];
        labels[0] = decode(toChars(""));
    }

    /** Constructs a OutputItemRule object. */
    public OutputItemRule() {
        super(texts[1], texts[2], keys[0], " ");
    }

    /**
     * This boolean method decides if the sample has a second part.
     * @param timing Sample being polled.
     * @return True if the sample is valid and has a second part.
     */
    public boolean hasOutput(TimingBase timing) {
        if (timing == null) {
            return false;
        }

        if (timing.getSecond() != null) {
            return true;
        }

        return false;
    }

    /**
     * This boolean method decides if the peer has a second part.
     * @param peer Peer containing information about the samples.
     * @return True if the peer is valid and has a second part.
     */
    @Override
    public boolean accepts(Peer peer) {
        if (peer == null) {
            return false;
        }

        if (peer.getSecond() != null) {
            return true;
        }

        return false;
    }

    /**
     * This method creates the size table of the peer.
     * @param peer Source of the table.
     * @param callback Callback that this chart is running using.
     * @return Table built on the peer.
     */
    @Override
    public Flags newNode(Peer peer, ChartCallback callback) {
        return new SizeTable(peer);
    }

    /**
     * This method creates the histogram handler that draws the table of the peer.
     * @param peer Source of the table.
     * @param callback Callback that this chart is running using.
     * @return Handler of the chart, or null if the peer is not accepted.
     */
    @Override
    public Handler createChartHandler(Peer peer, ChartCallback callback) {
        if (!accepts(peer)) {
            return null;
        }

        SizeTable flags = (SizeTable)newNode(peer, callback);

        return new SamplerImpl(getName(), flags, keys,
                labels, 0);
    }

    /**
     * This boolean method decides if these two samples can be paired when sample sets are merged.
     * @param first First sample to examine.
     * @param second Second sample being compared.
     * @return True if both samples have a second part.
     */
    @Override
    public boolean isSame(TimingBase first, TimingBase second) {
        // Both samples need a second part.
        return hasOutput(first) && hasOutput(second);
    }

    /**
     * This method creates the histogram handler that draws the merged tables of the two peers.
     * @param first First data to be processed.
     * @param second Second data to be processed.
     * @param callback Callback that this handler is using.
     * @return Handler drawing both tables.
     */
    @Override
    public Handler createTree(Peer first, Peer second, ChartCallback callback) {
        SizeTable firstTable = (SizeTable)newNode(first, callback);
        SizeTable secondTable = (SizeTable)newNode(second, callback);

        MergedTable table = new MergedTable(firstTable, secondTable);

        return new SamplerImpl(texts[0] + getName(), table, keys,
                labels, 0);
    }

    /**
     * First step of decoding a masked string; a single character is unmasked here.
     * @param text Masked text.
     * @return Characters of the text.
     */
    private static char[] toChars(String text) {
        char[] chars = text.toCharArray();
        int length;
        do {
            length = chars.length;
            if (length >= 2 || length == 0) {
                return chars;
            }
        } while (length == 0);
        chars[0] ^= 0x48;
        return chars;
    }

    /**
     * Second step of decoding a masked string.
     * @param chars Characters from toChars.
     * @return Decoded and interned text.
     */
    private static String decode(char[] chars) {
        int index = 0;
        if (chars.length > 0) do {
            int key;
            switch (index % 5) {
                case 0:
                    key = 97;
                    break;
                case 1:
                    key = 7;
                    break;
                case 2:
                    key = 40;
                    break;
                case 3:
                    key = 24;
                    break;
                default:
                    key = 72;
                    break;
            }
            chars[index] ^= key;
            index++;
        } while (index < chars.length);
        return new String(chars).intern();
    }
}
