package com.hp.jmeter.chart;

import com.hp.b.a.e.a.stats.Handler;
import com.hp.b.a.e.a.stats.SamplerImpl;
import com.hp.index.merge.Flags;
import com.hp.common.gui.data.table.PairedTable;
import com.hp.app.core.util.Strings;
import com.hp.jmeter.model.Peer;
import com.hp.jmeter.cache.TimingBase;
import com.hp.jmeter.chart.ChartCallback;

/**
 * FlaggedItemRule builds a chart for peers whose root node carries any of the flag bits 1536.  The rows of the
 * chart come from a BucketTimePerCallSummary built on that root node.
 * @see Handler
 */
public final class FlaggedItemRule extends BaseFilter {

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
        keys = new String[2];
        keys[0] = Strings.get(decode(toChars("")));

        keys[1] = Strings.get(decode(toChars("")));

        labels = new String[2];
        labels[0] = decode(toChars(""));
        labels[1] = decode(toChars(""));
    }

    /** Constructs a FlaggedItemRule object. */
    public FlaggedItemRule() {
        super(texts[1], texts[2], keys[0], " ");
    }

    /**
     * This boolean method decides if the root node of the sample carries any of the flag bits 1536.
     * @param timing Sample being polled.
     * @return True if the root is valid and carries one of the flags.
     */
    public boolean hasFlags(TimingBase timing) {
        if (timing == null || timing.getRoot() == null) {
            return false;
        }

        if (timing.getRoot().hasFlag(1536)) {
            return true;
        }

        return false;
    }

    /**
     * This boolean method decides if the root node of the peer carries any of the flag bits 1536.
     * @param peer Peer containing information about the samples.
     * @return True if one of the flags was seen.
     */
    @Override
    public boolean accepts(Peer peer) {
        if (peer == null || peer.getProfile() == null) {
            return false;
        }

        if (peer.getProfile().hasFlag(1536)) {
            return true;
        }

        return false;
    }

    /**
     * This method creates the table for the root node of the peer.
     * @param peer Source of the root node.
     * @param callback Callback that this chart is running using.
     * @return Table built on the root node.
     */
    @Override
    public Flags newNode(Peer peer, ChartCallback callback) {
        return new BucketTimePerCallSummary(peer.getProfile());
    }

    /**
     * This method creates the handler that draws the table of the peer.
     * @param peer Source of the root node.
     * @param callback Callback that this chart is running using.
     * @return Handler of the chart, or null if the peer is not accepted.
     */
    @Override
    public Handler createChartHandler(Peer peer, ChartCallback callback) {
        if (!accepts(peer)) {
            return null;
        }

        BucketTimePerCallSummary flags = (BucketTimePerCallSummary)newNode(peer, callback);

        return new SamplerImpl(getName(), flags, keys,
                labels, 0);
    }

    /**
     * This boolean method decides if these two samples can be paired when sample sets are merged.  Both need
     * flags, and their root nodes have to agree on the flag bits 4 and 1048576.
     * @param first First sample to examine.
     * @param second Second sample being compared.
     * @return True if the samples can be paired.
     */
    @Override
    public boolean isSame(TimingBase first, TimingBase second) {
        // Both samples need flags.
        if (!hasFlags(first) || !hasFlags(second)) {
            return false;
        }

        // See if they both agree on flag bit 4.
        if (first.getRoot().hasFlag(4) !=
                second.getRoot().hasFlag(4)) {
            return false;
        }

        // See if they both agree on flag bit 1048576.
        return first.getRoot().hasFlag(1048576) ==
                second.getRoot().hasFlag(1048576);
    }

    /**
     * This method creates the handler that draws the paired tables of the two peers.
     * @param first First data to be processed.
     * @param second Second data to be processed.
     * @param callback Callback that this handler is using.
     * @return Handler drawing both tables.
     */
    @Override
    public Handler createTree(Peer first, Peer second, ChartCallback callback) {
        BucketTimePerCallSummary firstTable = (BucketTimePerCallSummary)newNode(first, callback);
        BucketTimePerCallSummary secondTable = (BucketTimePerCallSummary)newNode(second, callback);

        PairedTable table = new PairedTable(firstTable, secondTable);

        return new SamplerImpl(texts[0] + getName(), table,
                keys, labels, 0);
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
        chars[0] ^= 0x3c;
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
                    key = 103;
                    break;
                case 1:
                    key = 18;
                    break;
                case 2:
                    key = 106;
                    break;
                case 3:
                    key = 109;
                    break;
                default:
                    key = 60;
                    break;
            }
            chars[index] ^= key;
            index++;
        } while (index < chars.length);
        return new String(chars).intern();
    }
}
