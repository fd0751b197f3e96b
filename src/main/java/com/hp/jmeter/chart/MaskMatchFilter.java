/*
 * Filter that selects peers and timing roots for which hasFlag(20480) is true. It builds chart
 * handlers over a BucketRateSummary of a peer's profile, either alone or for two peers joined in a
 * PairedTable. The titles, hints and labels arrays are static and filled from literals passed
 * through xorChars and then decodeString. Static initialisers run in textual order before any
 * instance is made, so the constructor always reads filled arrays.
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

public final class MaskMatchFilter extends BaseFilter {

    public MaskMatchFilter() {
        // labels[1] and labels[2] go to the superclass along with titles[0]. labels[0] is used
        // only as the prefix for paired handlers.
        super(labels[1], labels[2],titles[0]," ");
    }

    public boolean matchesSampler(final TimingBase timingbase) {
        // Null-safe: a missing timing or root gives false.
        return timingbase!=null &&
               timingbase.getRoot()!=null &&
               timingbase.getRoot().hasFlag(20480);
    }

    @Override
    public boolean accepts(Peer peer) {
        return peer!=null &&
               peer.getProfile()!=null &&
               peer.getProfile().hasFlag(20480);
    }

    @Override
    public Flags newNode(Peer node,ChartCallback callback) {
        return new BucketRateSummary(node.getProfile());
    }

    @Override
    public Handler createChartHandler(final Peer node,final ChartCallback callback) {
        // Peers that accepts rejects get a null handler.
        if (!accepts(node)) {
            return null;
        } else {
            final BucketRateSummary result = (BucketRateSummary) newNode(node,callback);
            // Whole title and hint arrays are passed here, where the flag filter passes a single
            // key and label.
            return new SamplerImpl(getExpression(),result,titles,hints, 0);
        }
    }

    @Override
    public boolean isSame(final TimingBase first, final TimingBase second) {

        // The only test is that both sides match on their own, so any two matching timings are
        // treated as the same.
        return matchesSampler(first) && matchesSampler(second);
    }

    @Override
    public Handler createTree(final Peer aPeer, final Peer bPeer,final ChartCallback callback) {

        // Neither peer passes through accepts here, and each profile is wrapped directly.
        final BucketRateSummary a = (BucketRateSummary) newNode(aPeer,callback);
        final BucketRateSummary b = (BucketRateSummary) newNode(bPeer,callback);

        final PairedTable pair = new PairedTable(a,b);

        return new SamplerImpl(labels[0]+ getExpression(), pair,titles, hints, 0);
    }

    /**
     * Title entries go through Strings.get after decoding, while hints and labels keep the decoded
     * text as it is.
     */
    private static final String[] titles = {
        Strings.get(decodeString(xorChars(""))),
        Strings.get(decodeString(xorChars("")))
        };

    private static final String[] hints = new String[]{
        decodeString(xorChars("")),
        decodeString(xorChars("")),
        };
    
    private static String[] labels = new String[] { decodeString(xorChars("")),
                                              decodeString(xorChars("")),
                                              decodeString(xorChars("")) };



    // single-character strings get an extra key applied to their only character
    private static char[] xorChars(final String name) {
        final char[] chars = name.toCharArray();
        // A one-character input is XORed with 0x69 here and again with key 62 at index 0 in
        // decodeString.
        if (chars.length == 1) {
            chars[0] ^= 0x69;
        }
        return chars;
    }

    /**
     * Applies the same positional XOR as the other filters but with its own five keys. For
     * example, index 7 takes 7 % 5 = 2, which is key 80. The result is interned.
     */
    private static String decodeString(final char[] chars) {
        final int count = 5;
        int i = 0;
        if (chars.length > 0) do {
            final int key;

            switch (i % count) {
                case 0:
                    key = 62;
                    break;
                case 1:
                    key = 5;
                    break;
                case 2:
                    key = 80;
                    break;
                case 3:
                    key = 54;
                    break;
                default:
                    key = 105;
            }
            chars[i] ^= key;

            ++i;
        } while (i < chars.length);

        return new String(chars).intern();
    }


}
