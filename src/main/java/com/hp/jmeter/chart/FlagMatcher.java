/*
 * Chart filter for peers and timing elements whose root profile carries one fixed flag, producing
 * handlers over a FilteredBucketSummary of the peer's profile. accepts and matchesElement share
 * the flag test. createChartHandler builds a single-peer SamplerImpl, and createTree pairs two
 * peers' tables in a PairedTable under a prefixed title. Both kinds of handler get the same three
 * column names, resolved through Strings.get, and three unit strings. The null and acceptance
 * checks are bypassed whenever BaseFilter.skipChecks is set.
 */
package com.hp.jmeter.chart;

import com.hp.index.merge.Flags;
import com.hp.common.gui.data.table.PairedTable;
import com.hp.b.a.e.a.stats.Handler;
import com.hp.b.a.e.a.stats.SamplerImpl;
import com.hp.jmeter.model.Peer;
import com.hp.jmeter.cache.TimingBase;
import com.hp.jmeter.chart.ChartCallback;

public final class FlagMatcher extends BaseFilter {
    /**
     * The three column names are passed whole to SamplerImpl; names[0] also titles the filter
     * through the constructor.
     */
    private static final String[] names = new String[]
            {
                    com.hp.app.core.util.Strings.get(unpackString(unpackChars(""))),
                    com.hp.app.core.util.Strings.get(unpackString(unpackChars(""))),
                    com.hp.app.core.util.Strings.get(unpackString(unpackChars("")))
            };
    /**
     * Three unit strings passed alongside names to each SamplerImpl.
     */
    private static final String[] units = new String[]
            {
                    unpackString(unpackChars("")),
                    unpackString(unpackChars("")),
                    unpackString(unpackChars(""))
            };
    private static String[] labels = {
            unpackString(unpackChars("")),
            unpackString(unpackChars("")),
            unpackString(unpackChars(""))
    };

    public FlagMatcher() {
        super(labels[1], labels[2], names[0], " ");
    }

    public boolean matchesElement(TimingBase element) {
        if (!BaseFilter.skipChecks)
            if (element == null)
                return false;
        if (!BaseFilter.skipChecks)
            if (element.getRoot() == null)
                return false;
        // The flag is tested on the element's root, mirroring the test that accepts applies to a
        // peer's profile.
        return element.getRoot().hasFlag(4096);
    }

    @Override
    public boolean accepts(Peer peer) {
        if (!BaseFilter.skipChecks)
            if (peer == null)
                return false;
        if (!BaseFilter.skipChecks)
            if (peer.getProfile() == null)
                return false;
        return peer.getProfile().hasFlag(4096);
    }

    @Override
    public Flags newNode(Peer peer, ChartCallback callback) {
        return new FilteredBucketSummary(peer.getProfile());
    }

    @Override
    public Handler createChartHandler(Peer peer, ChartCallback callback) {
        // With skipChecks set the peer is not tested, and newNode runs even for a peer that
        // accepts would reject.
        if (!BaseFilter.skipChecks)
            if (!accepts(peer))
                return null;
        // The cast relies on newNode returning a FilteredBucketSummary.
        FilteredBucketSummary table = (FilteredBucketSummary) newNode(peer, callback);
        return new SamplerImpl(getTitle(), table, names, units, 0);
    }

    @Override
    public boolean isSame(TimingBase first,
                                 TimingBase second) {
        // isSame is true only when both elements match; with skipChecks set, only the first
        // element is evaluated.
        boolean matches = matchesElement(first);
        if (!BaseFilter.skipChecks) {
            if (!matches)
                return false;
            matches = matchesElement(second);
        }
        return matches;
    }

    @Override
    public Handler createTree(Peer first,
                                  Peer second,
                                  ChartCallback callback) {
        FilteredBucketSummary firstTable = (FilteredBucketSummary) newNode(first, callback);
        FilteredBucketSummary secondTable = (FilteredBucketSummary) newNode(second, callback);
        PairedTable pair = new PairedTable(firstTable, secondTable);
        // labels[0] marks the combined view; labels[1] and labels[2] already went to BaseFilter in
        // the constructor.
        String title = labels[0] + getTitle();
        return new SamplerImpl(title, pair, names, units, 0);
    }

    private static char[] unpackChars(String packed) {
        char data[] = packed.toCharArray();
        // A one-character input has its character XORed with a constant; input of any other length
        // is returned as is, before unpackString applies its own key.
        if (data.length < 2) {
            if (data.length == 0) {
                return data;
            } else {
                data[0] ^= ',';
                return data;
            }
        }
        return data;
    }

    // XOR-decodes the characters with a repeating five-value key
    private static String unpackString(char[] data) {
        for (int i = 0; i < data.length; i++) {
            data[i] ^= (char) ((i % 5 == 0) ? '.' :
                    ((i % 5 == 1) ? '!' :
                            ((i % 5 == 2) ? '\u001b' :
                                    ((i % 5 == 3) ? '&' :
                                            ','))));
        }
        return new String(data).intern();
    }

}
