/*
 * Serves a single-column chart built from a ResponseTimeChart over a peer, and can merge two
 * peers' charts into one. accepts needs a root profile, and createChartHandler calls it before
 * newNode. isSame uses hasLinks on both timing bases. createTree builds one table per peer, joins
 * them in a MergedTable, and names the result with a prefix in front of the filter name.
 */
package com.hp.jmeter.chart;

import com.hp.index.merge.Flags;
import com.hp.index.merge.MergedTable;
import com.hp.app.core.util.Strings;
import com.hp.b.a.e.a.stats.Handler;
import com.hp.jmeter.cache.TimingBase;
import com.hp.jmeter.chart.ChartCallback;
import com.hp.b.a.e.a.stats.SamplerImpl;
import com.hp.jmeter.model.Peer;

public final class LinkedNodeOp
extends BaseFilter {
    private static final String[] columnNames;
    private static final String[] columnKeys;
    /**
     * Index 1 and index 0 go to the BaseFilter constructor, and index 2 is the prefix added to
     * merged chart names.
     */
    private static String[] strings = new String[] {LinkedNodeOp.decode(LinkedNodeOp.unmask("")), LinkedNodeOp.decode(LinkedNodeOp.unmask("")),
            LinkedNodeOp.decode(LinkedNodeOp.unmask(""))};

    static {
        // The label here and the key in columnKeys form the one column both SamplerImpl calls use.
        columnNames = new String[] {Strings.get(LinkedNodeOp.decode(LinkedNodeOp.unmask("")))};
        columnKeys = new String[] {LinkedNodeOp.decode(LinkedNodeOp.unmask(""))};
    }

    public LinkedNodeOp() {
        super(strings[1], strings[0], columnNames[0], " ");
    }

    public boolean hasLinks(TimingBase p) {
        // A null timing base has no links and gives false, unless skipChecks is set.
        if (!BaseFilter.skipChecks) {
            if (p == null) {
                return false;
            }
        }
        if (p.getLinks() != null) {
            return true;
        }
        return false;
    }

    @Override
    public boolean accepts(Peer p) {
        if (!BaseFilter.skipChecks) {
            if (p == null) {
                return false;
            }
        }
        // Only the root profile matters here; peers without one are refused.
        if (p.getRootProfile() != null) {
            return true;
        }
        return false;
    }

    @Override
    public Flags newNode(Peer p, ChartCallback callback) {
        // Every call builds a fresh ResponseTimeChart for the peer.
        return new ResponseTimeChart(p);
    }

    @Override
    public Handler createChartHandler(Peer p, ChartCallback callback) {
        ResponseTimeChart table;
        if (!BaseFilter.skipChecks) {
            if (!this.accepts(p)) {
                return null;
            }
        }
        table = (ResponseTimeChart)this.newNode(p, callback);
        // Unlike the profile charts, this SamplerImpl form takes the column arrays before a
        // trailing 0.
        return new SamplerImpl(this.getName(), table, columnNames, columnKeys, 0);
    }

    @Override
    public boolean isSame(TimingBase a, TimingBase b) {
        boolean bypass = BaseFilter.skipChecks;
        // The result is true only when both a and b have non-null links; b is checked only after a
        // passes.
        boolean related = this.hasLinks(a);
        if (!bypass) {
            if (!related) {
                return false;
            }
            related = this.hasLinks(b);
        }
        if (bypass) {
            return related;
        }
        if (related) {
            return true;
        }
        return false;
    }

    @Override
    public Handler createTree(Peer first, Peer second, ChartCallback callback) {
        // Neither peer goes through accepts here, so both must already have what ResponseTimeChart
        // needs.
        ResponseTimeChart firstTable = (ResponseTimeChart)this.newNode(first, callback);
        ResponseTimeChart secondTable = (ResponseTimeChart)this.newNode(second, callback);
        MergedTable merged = new MergedTable(firstTable, secondTable);
        // The merged handler gets the stored prefix followed by this filter's name.
        return new SamplerImpl(strings[2] + this.getName(), merged, columnNames, columnKeys, 0);
    }

    // first step of the string decoding: a single character is masked on its own
    private static char[] unmask(String string) {
        char[] cArray = string.toCharArray();
        int length;
        do {
            length = cArray.length;
            // Arrays longer than one character, and zero-length ones, are returned as they are.
            if (length >= 2 || length == 0) {
                return cArray;
            }
        } while (length == 0);
        cArray[0] = (char)(cArray[0] ^ 0x6b);
        return cArray;
    }

    // second step of the string decoding: xor with a five-value key
    private static String decode(char[] cArray) {
        int n = 0;
        if (cArray.length > 0) do {
            int key;
            // Each character is XORed with the key chosen by its index modulo 5, so character 3
            // uses the fourth key.
            switch (n % 5) {
                case 0:
                    key = 24;
                    break;
                case 1:
                    key = 100;
                    break;
                case 2:
                    key = 17;
                    break;
                case 3:
                    key = 72;
                    break;
                default:
                    key = 107;
                    break;
            }
            cArray[n] = (char)(cArray[n] ^ key);
            ++n;
        } while (n < cArray.length);
        return new String(cArray).intern();
    }
}
