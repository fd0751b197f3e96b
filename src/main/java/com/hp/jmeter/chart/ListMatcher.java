/*
 * Chart filter for peers and timing elements whose configuration returns a non-null key set,
 * building handlers over a PeerDataSet made from the whole peer. accepts and matchesElement apply
 * that test, one to a peer and one to an element. createChartHandler wraps one data set, and
 * createTree merges two peers' data sets through MergedTable under a prefixed title. It has one
 * column name and one unit. Unlike the other filters, its single-peer handler checks acceptance
 * even when BaseFilter.skipChecks is set.
 */
package com.hp.jmeter.chart;

import com.hp.index.merge.EntryTableModel;
import com.hp.index.merge.Flags;
import com.hp.index.merge.MergedTable;
import com.hp.b.a.e.a.stats.Handler;
import com.hp.jmeter.model.Peer;
import com.hp.jmeter.cache.TimingBase;
import com.hp.jmeter.chart.ChartCallback;
import com.hp.b.a.e.a.stats.SamplerImpl;

public final class ListMatcher extends BaseFilter {
    private static String[] labels = {
            unpackString(unpackChars("")),
            unpackString(unpackChars("")),
            unpackString(unpackChars(""))
    };
    private static final String[] names = new String[]{com.hp.app.core.util.Strings.get(unpackString(unpackChars("")))};
    private static final String[] units = new String[]{unpackString(unpackChars(""))};

    public ListMatcher() {
        super(labels[0], labels[1], names[0], " ");
    }

    /**
     * Any key set the configuration returns counts as a match; only a null result fails.
     */
    public boolean matchesElement(TimingBase element) {
        if (!BaseFilter.skipChecks) if (element == null) return false;
        if (!BaseFilter.skipChecks) if (element.getConfig() == null) return false;
        return element.getConfig().getKeys() != null;
    }

    @Override
    public boolean accepts(Peer peer) {
        if (!BaseFilter.skipChecks)
            if (peer == null)
                return false;
        if (!BaseFilter.skipChecks)
            if (peer.getConfig() == null)
                return false;
        return peer.getConfig().getKeys() != null;
    }

    @Override
    public Flags newNode(Peer peer, ChartCallback callback) {
        // createChartHandler casts the result to PeerDataSet and createTree casts it to
        // EntryTableModel, so this object must satisfy both.
        return new PeerDataSet(peer);
    }

    @Override
    public Handler createChartHandler(Peer peer, ChartCallback callback) {
        // Checked regardless of skipChecks, so a peer without keys always yields null.
        if (!accepts(peer))
            return null;
        PeerDataSet table = (PeerDataSet) newNode(peer, callback);
        // The single-peer handler passes 2 as the last argument, where createTree passes 0.
        return new SamplerImpl(getTitle(), table, names, units, 2);
    }

    @Override
    public boolean isSame(TimingBase first,
                                 TimingBase second) {
        boolean matches = matchesElement(first);
        if (!BaseFilter.skipChecks) {
            if (!matches)
                return false;
            // Reached only while skipChecks is false; otherwise the first element's result alone
            // decides.
            matches = matchesElement(second);
        }
        return matches;
    }

    @Override
    public Handler createTree(Peer first,
                                  Peer second,
                                  ChartCallback callback) {
        EntryTableModel firstTable = (EntryTableModel) newNode(first, callback);
        EntryTableModel secondTable = (EntryTableModel) newNode(second, callback);
        MergedTable pair = new MergedTable(firstTable, secondTable);
        // labels[2] prefixes the title for the merged view; labels[0] and labels[1] feed
        // BaseFilter.
        String title = labels[2] + getTitle();
        return new SamplerImpl(title, pair, names, units, 0);
    }

    private static char[] unpackChars(String packed) {
        char data[] = packed.toCharArray();
        // Only a one-character input is altered, by XORing it with a constant; inputs of other
        // lengths pass through unchanged.
        if (data.length < 2) {
            if (data.length == 0) {
                return data;
            } else {
                data[0] ^= 101;
                return data;
            }
        }
        return data;
    }

    // XOR-decodes the characters with a repeating five-value key
    private static String unpackString(char[] data) {
        for (int i = 0; i < data.length; i++) {
            data[i] ^= (char) ((i % 5 == 0) ? 'j' :
                    ((i % 5 == 1) ? '`' :
                            ((i % 5 == 2) ? 'b' :
                                    ((i % 5 == 3) ? 'W' :
                                            'e'))));
        }
        return new String(data).intern();
    }


}
