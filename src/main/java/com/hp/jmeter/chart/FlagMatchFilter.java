/*
 * Filter that selects peers and timing roots for which hasFlag(4608) is true and hasFlag(4) is
 * false. For one peer, or for a pair joined in a PairedTable, it builds chart handlers over a
 * BucketNetShareSummary of the peer's profile. Its labels and key are filled in a static block
 * that passes each literal through xorChars and then decodeString. Class initialisation finishes
 * before any instance exists, so the constructor's super call always sees the filled arrays.
 */
package com.hp.jmeter.chart;

import com.hp.b.a.e.a.stats.Handler;
import com.hp.b.a.e.a.stats.SamplerImpl;
import com.hp.common.gui.data.table.PairedTable;
import com.hp.index.merge.Flags;
import com.hp.app.core.util.Strings;
import com.hp.jmeter.chart.ChartCallback;
import com.hp.jmeter.model.Peer;
import com.hp.jmeter.cache.TimingBase;

public final class FlagMatchFilter extends BaseFilter
{

    public FlagMatchFilter() {
        super(labels[1], labels[0],labelKey, " ");
    }

    public boolean matchesSampler(final TimingBase timingbase)
    {
        // A null timing or a null root yields false instead of throwing.
        return timingbase != null && timingbase.getRoot() != null && timingbase.getRoot().hasFlag(4608) && !timingbase.getRoot().hasFlag(4);
    }

    @Override
    public boolean accepts(final Peer peer) {
        return peer != null && peer.getProfile() != null && peer.getProfile().hasFlag(4608) && !peer.getProfile().hasFlag(4);
    }

    @Override
    public Flags newNode(final Peer node, final ChartCallback source) {
        return new BucketNetShareSummary(node.getProfile());
    }

    @Override
    public Handler createChartHandler(final Peer node,final ChartCallback source) {

        // Peers that accepts rejects get no handler, so callers must handle a null result.
        if (!accepts(node)) {
            return null;
        } else {
            // The cast holds because this final class's newNode always returns a
            // BucketNetShareSummary.
            final BucketNetShareSummary result = (BucketNetShareSummary) newNode(node,source);
            return new SamplerImpl(getExpression(),result,labelKey,labels[2], 0);
        }
    }

    @Override
    public boolean isSame(final TimingBase first, final TimingBase second) {

        // Each side is tested on its own and the two are never compared, so any two matching
        // timings count as the same.
        return matchesSampler(first) && matchesSampler(second);
    }

    @Override
    public Handler createTree(final Peer aPeer, final Peer bPeer,final ChartCallback source) {

        // Neither peer is checked with accepts here, and newNode reads each profile directly.
        final BucketNetShareSummary a = (BucketNetShareSummary) newNode(aPeer,source);
        final BucketNetShareSummary b = (BucketNetShareSummary) newNode(bPeer,source);

        final PairedTable pair = new PairedTable(a,b);

        return   new SamplerImpl(labels[3] + getExpression(), pair,labelKey, labels[2], 0);
    }


    /**
     * Index use: 1 and 0 go to the superclass, 2 goes to every SamplerImpl, and 3 prefixes the
     * expression in paired handlers.
     */
    private static String[] labels;

    private static final String labelKey;

    static {
        labels = new String[]{
                decodeString(xorChars("")),
                decodeString(xorChars("")),
                decodeString(xorChars("")),
                decodeString(xorChars("")) };
      labelKey = Strings.get(decodeString(xorChars("")));
    }

    // single-character strings get an extra key applied to their only character
    private static char[] xorChars(final String name) {
        final char[] chars = name.toCharArray();
        // Inputs of any other length come back untouched, so only a one-character input is XORed
        // twice: once here and once in decodeString.
        if (chars.length == 1) {
            chars[0] ^= 0x3b;
        }
        return chars;
    }

    /**
     * XORs each char in place with a key picked by its index modulo 5 from five fixed values, and
     * returns the interned string. For example, index 6 takes 6 % 5 = 1, which is key 49. The
     * guard before the do-while skips the loop for an empty array.
     */
    private static String decodeString(final char[] chars) {
        final int count = 5;
        int i = 0;
        if (chars.length > 0) do {
            final int key;

            switch (i % count) {
                case 0:
                    key = 68;
                    break;
                case 1:
                    key = 49;
                    break;
                case 2:
                    key = 68;
                    break;
                case 3:
                    key = 35;
                    break;
                default:
                    key = 59;
            }
            chars[i] ^= key;

            ++i;
        } while (i < chars.length);

        return new String(chars).intern();
    }
}
